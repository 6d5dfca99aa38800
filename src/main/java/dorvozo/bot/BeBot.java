/*
 * Bebot hunts the first ship returned by world.getShips. While its own ship lives, it fires when
 * that ship is within two cells on both axes. Otherwise it plans a grid route with a breadth-first
 * search in findPath and takes one step of it per pass through sailTo. findPath reads
 * world.getMap(), indexed [x][y], and treats every cell not equal to Resources.IMPASSABLE as open.
 * Node links each reached cell to the one it was reached from, so the route is rebuilt by
 * following parents back to the start.
 */
package dorvozo.bot;

import dorvozo.resources.Resources;
import dorvozo.world.ShipState;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Vector;

public class BeBot extends Bot
{
   public BeBot()
   {
      name = "Bebot";
   }

   public void action()
   {
      while (ship.isAlive())
      {
         // Because prev and path are declared inside the loop, each pass starts with prev null, so
         // the first branch below runs and findPath is called afresh on every pass.
         Point prev = null;
         Vector<Point> path = null;

         ArrayList<ShipState> enemies = world.getShips(ship);
         if (enemies.size() > 0)
         {
            // Nearby means |dx| <= 2 and |dy| <= 2: with the ship at (5,5), an enemy at (7,3)
            // qualifies and one at (8,5) does not.
            if (Math.abs(enemies.get(0).getX() - ship.getX()) <= 2 && Math.abs(enemies.get(0).getY() - ship.getY()) <= 2)
            {
               // The two bounds together hold only when the enemy is in the ship's own column;
               // there a different row sets LEFT, while any other nearby position sets TOP before
               // firing.
               if (enemies.get(0).getX() <= ship.getX() && enemies.get(0).getX() >= ship.getX())
               {
                  if (enemies.get(0).getY() > ship.getY() || enemies.get(0).getY() < ship.getY())
                     ship.setDirection(Resources.LEFT);
               }
               else
                  ship.setDirection(Resources.TOP);
               
               ship.fire();
               try
               {
               // Pauses 575 ms between shots; an interruption is caught and ignored, and the loop
               // goes on.
               Thread.sleep(575);
               }
               catch (Exception ex)
               {
               
               }
            }
            else
            {

               // if last location of the enemy ship moved, generate path again
               if (prev == null)
               {
                  prev = new Point(enemies.get(0).getX(), enemies.get(0).getY());
                  path = findPath(enemies.get(0).getX(), enemies.get(0).getY());
               }
               else if (prev.x != enemies.get(0).getX() || prev.y != enemies.get(0).getY())
               {
                  path = findPath(enemies.get(0).getX(), enemies.get(0).getY());
                  prev.setLocation(enemies.get(0).getX(), enemies.get(0).getY());
               }

               // sail one step of the way
               if (path.size() > 0)
               {
                  // Reaching the head cell drops it, so the next step aims at the following cell.
                  if (ship.getX() == path.get(0).x && ship.getY() == path.get(0).y) // if it has reached the first node in the path
                     path.remove(0);
                  else
                     sailTo(path.get(0).x, path.get(0).y);

               }
            }
         }

      }
   }

   /**
    * Makes at most one move toward (x, y), closing the x gap before the y gap: from (2,2) toward
    * (4,1) it moves right, and only once x is 4 does it move up. At the target it does nothing.
    */
   public void sailTo(int x, int y)
   {
      if (ship.getX() > x)
         ship.moveLeft();
      else if (ship.getX() < x)
         ship.moveRight();
      else if (ship.getY() > y)
         ship.moveUp();
      else if (ship.getY() < y)
         ship.moveDown();
   }

   /**
    * Breadth-first search from the ship's cell. pending is used first-in-first-out, so cells are
    * reached in order of step count, and the first time the target is taken its parent chain is a
    * shortest route. Neighbours are tried left, top, right, bottom. On an open map, ship (2,2) and
    * target (4,2) give [(3,2), (4,2)], without the start cell.
    */
   public Vector<Point> findPath(int x, int y)
   {
      ArrayList<Node> visited = new ArrayList<Node>(); //visited nodes up to now
      ArrayList<Node> pending = new ArrayList<Node>(); //nodes to be expanded
      Node right = null;
      Node left = null;
      Node bottom = null;
      Node top = null;

      // The start node has no parent, which is what ends the rewind below.
      Node current = new Node(ship.getX(), ship.getY(), null);
      visited.add(new Node(ship.getX(), ship.getY(), current));

      // Update: visited - adds current node
      // pending - adds paths of current node
      // current - updates current node (expand node)
      // memory - remove explored node from the pending set
      if ((ship.getX() - 1) >= 0 && world.getMap()[ship.getX() - 1][ship.getY()] != Resources.IMPASSABLE)
         left = new Node(ship.getX() - 1, ship.getY(), current);
      // Each bound check comes first so the && stops before an out-of-range index into the map.
      if ((ship.getX() + 1) < Resources.MAP_WIDTH && world.getMap()[ship.getX() + 1][ship.getY()] != Resources.IMPASSABLE)
         right = new Node(ship.getX() + 1, ship.getY(), current);
      if ((ship.getY() - 1) >= 0 && world.getMap()[ship.getX()][ship.getY() - 1] != Resources.IMPASSABLE)
         top = new Node(ship.getX(), ship.getY() - 1, current);
      if ((ship.getY() + 1) < Resources.MAP_HEIGHT && world.getMap()[ship.getX()][ship.getY() + 1] != Resources.IMPASSABLE)
         bottom = new Node(ship.getX(), ship.getY() + 1, current);

      // contains relies on Node.equals, which matches coordinates only, so a new Node for an
      // already seen cell is recognised.
      if (left != null && !visited.contains(left))
         pending.add(left);
      if (top != null && !visited.contains(top))
         pending.add(top);
      if (right != null && !visited.contains(right))
         pending.add(right);
      if (bottom != null && !visited.contains(bottom))
         pending.add(bottom);

      while (pending.size() > 0)
      {
         // The head is marked visited before the target test and removed only at the end of the
         // pass, so the pending checks below still see it.
         visited.add(pending.get(0));
         current = pending.get(0);

         // check if target node is reached-------
         if (x == current.x && y == current.y)
            break;
         //----------------------------------------

         // Update: visited - adds current node
         // pending - adds paths of current node
         // current - updates current node (expand node)
         // memory - remove explored node from the pending set
         right = null;
         left = null;
         bottom = null;
         top = null;

         if ((current.getX() - 1) >= 0 && world.getMap()[current.getX() - 1][current.getY()] != Resources.IMPASSABLE)
            left = new Node(current.getX() - 1, current.getY(), current);
         if ((current.getX() + 1) < Resources.MAP_WIDTH && world.getMap()[current.getX() + 1][current.getY()] != Resources.IMPASSABLE)
            right = new Node(current.getX() + 1, current.getY(), current);
         if ((current.getY() - 1) >= 0 && world.getMap()[current.getX()][current.getY() - 1] != Resources.IMPASSABLE)
            top = new Node(current.getX(), current.getY() - 1, current);
         if ((current.getY() + 1) < Resources.MAP_HEIGHT && world.getMap()[current.getX()][current.getY() + 1] != Resources.IMPASSABLE)
            bottom = new Node(current.getX(), current.getY() + 1, current);

         // Checking both lists keeps each cell queued at most once, and the first parent to reach
         // a cell keeps it.
         if (left != null && !visited.contains(left) && !pending.contains(left))
            pending.add(left);
         if (top != null && !visited.contains(top) && !pending.contains(top))
            pending.add(top);
         if (right != null && !visited.contains(right) && !pending.contains(right))
            pending.add(right);
         if (bottom != null && !visited.contains(bottom) && !pending.contains(bottom))
            pending.add(bottom);

         pending.remove(0);
      }

      // extract the path while rewinding back to the parent
      Vector<Point> path = new Vector<Point>();
      // Each cell is inserted at the front, so the list runs from the first step to the target;
      // the start cell, whose parent is null, is left out.
      while (current.parent != null)
      {
         path.insertElementAt(new Point(current.getX(), current.getY()), 0);
         current = current.getParent();
      }
      return path;
   }

   /**
    * Grid cell in the search, with a link to the cell it was reached from.
    */
   class Node
   {
      private int x;
      private int y;
      private Node parent;

      public Node(int x, int y, Node parent)
      {
         this.x = x;
         this.y = y;
         this.parent = parent;
      }

      public Node getParent()
      {
         return parent;
      }

      public void setParent(Node parent)
      {
         this.parent = parent;
      }

      public int getX()
      {
         return x;
      }

      public void setX(int x)
      {
         this.x = x;
      }

      public int getY()
      {
         return y;
      }

      public void setY(int y)
      {
         this.y = y;
      }

      /**
       * Two nodes are equal when x and y match, whatever their parents; the contains checks in
       * findPath depend on this.
       */
      @Override
      public boolean equals(Object obj)
      {
         Node temp = (Node) obj;
         if (x == temp.getX() && y == temp.getY())
            return true;
         else
            return false;
      }
   }
}
