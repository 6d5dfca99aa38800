/*
 * Botuin plans one route to the first ship returned by world.getShips with an A* search, then
 * walks it once. findPath keeps path as the open list and visited as the closed list. getBest
 * picks the open node with the lowest cost so far plus Manhattan distance, and exploreNode adds
 * neighbours while keeping only the cheapest node per cell. isValid and world.isPassable filter
 * the cells. Each step costs 1, and the goal node's parent chain gives the route, which action
 * passes point by point to sailTo.
 */
package dorvozo.bot;

import dorvozo.exceptions.OutOfThisWorldException;
import dorvozo.resources.Resources;
import dorvozo.world.ShipState;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

public class Botuin extends Bot
{
   public void action()
   {
      // Runs a single plan-and-walk and then returns; an OutOfThisWorldException raised while
      // planning is printed.
      try
      {
         // get enemy location; with no enemy listed there is nothing to sail to
         ArrayList<ShipState> enemies = world.getShips(ship);
         if (enemies.isEmpty())
            return;
         ArrayList<Point> shortestPath = findPath(enemies.get(0).getX(), enemies.get(0).getY());

         // sail along the shortest path; with no route the ship stays put
         if (shortestPath != null)
            for (Point p : shortestPath)
               sailTo(p.x, p.y);
      }
      catch (OutOfThisWorldException o)
      {
         o.printStackTrace();
      }
   }
   
   /**
    * Returns the route from the ship's cell to (x, y) without the start cell, or null when the
    * open list empties first. On an open map from (1,1) to (3,1), the picks are (1,1) scoring 0+2,
    * then (2,1) scoring 1+1, then (3,1) scoring 2+0, giving [(2,1), (3,1)].
    */
   public ArrayList<Point> findPath(int x, int y) throws OutOfThisWorldException
   {
      // Starts at 1 and rises by one per node taken, so the printed figure is one above the number
      // of picks.
      int nCtr = 1;
      boolean found = false;
      ArrayList<Node> path = new ArrayList<Node>(); //nodes to be expanded
      ArrayList<Node> visited = new ArrayList<Node>(); //visited nodes up to now
      Node start = new Node(ship.getX(), ship.getY(), 0.0, null);
      Node end = null;
      path.add(start);
      
      while (path.size() > 0)
      {
         // getBest scans the whole open list, so each pick takes time linear in its size.
         Node curr = getBest(path, x, y);
         nCtr ++; // nodes popped from the stack
         
         // check if target node is reached-------------
         if (curr.getX() == x && curr.getY() == y)
         {
            found = true;
            end = curr;
            break;
         }
         //---------------------------------------------
         
         // explore top node
         if (isValid(curr.getX(), curr.getY()-1) && !contains(visited, curr.getX(), curr.getY()-1) && world.isPassable(curr.getX(), curr.getY()-1))
         {
            // A neighbour costs one more than curr; isValid is tested first, so isPassable only
            // sees in-range cells.
            Node top = new Node(curr.getX(), curr.getY()-1, curr.getCurrCost()+1, curr);
            exploreNode(path, top);
         }
         
         // explore right node
         if (isValid(curr.getX()+1, curr.getY()) && !contains(visited, curr.getX()+1, curr.getY()) && world.isPassable(curr.getX()+1, curr.getY()))
         {
            Node right = new Node(curr.getX()+1, curr.getY(), curr.getCurrCost()+1, curr);
            exploreNode(path, right);
         }
         
         // explore bottom node
         if (isValid(curr.getX(), curr.getY()+1) && !contains(visited, curr.getX(), curr.getY()+1) && world.isPassable(curr.getX(), curr.getY()+1))
         {
            Node bottom = new Node(curr.getX(), curr.getY()+1, curr.getCurrCost()+1, curr);
            exploreNode(path, bottom);
         }
         
         // explore left node
         if (isValid(curr.getX()-1, curr.getY()) && !contains(visited, curr.getX()-1, curr.getY()) && world.isPassable(curr.getX()-1, curr.getY()))
         {
            Node left = new Node(curr.getX()-1, curr.getY(), curr.getCurrCost()+1, curr);
            exploreNode(path, left);
         }
         
         // remove the explored node
         visited.add(curr);
         // Node has no equals of its own, so remove(Object) matches by identity and exactly curr
         // leaves the open list.
         path.remove(curr);
      }
      
      System.out.println("A* explored " + nCtr +" nodes");
      
      if (found)
      {
         ArrayList<Point> shortestPath = new ArrayList<Point>();
         // The start node is the only one with a null parent, so the walk stops there and leaves
         // it out; add(0, ...) puts the points in travel order.
         while (end.getParent() != null)
         {
            shortestPath.add(0, new Point(end.getX(), end.getY()));
            end = end.getParent();
         }
         return shortestPath;
      }
      else
         return null;
   }
   
   /**
    * A trial node replaces a pending node at the same cell only when it is cheaper, so each cell
    * appears once in the search space, at its lowest cost found.
    */
   public void exploreNode(ArrayList<Node> searchSpace, Node trialNode)
   {
      // delete a costlier node in the search space with the same coordinates as the node being
      // tried; an equal or cheaper one stays and the trial node is dropped
      Iterator<Node> nodeList = searchSpace.iterator();
      
      while (nodeList.hasNext())
      {
         Node curr = nodeList.next();
         if (curr.getX() == trialNode.getX() && curr.getY() == trialNode.getY())
         {
            // With a pending (4,2) at cost 5 and a trial at cost 3, the old node is removed and
            // the trial added; with costs 3 and 5, the trial is dropped.
            if (curr.getCurrCost() <= trialNode.getCurrCost())
               return;
            nodeList.remove();
         }
      }
      searchSpace.add(trialNode);
   }
   
   /**
    * Score is cost so far plus getHeuristic, and the strict < keeps the earliest node on a tie, so
    * scores 4, 3, 3 pick the second. The list must not be empty, as get(0) is read first.
    */
   public Node getBest(ArrayList<Node> searchSpace, int targetX, int targetY)
   {
      Node best = searchSpace.get(0);
      double bestScore = searchSpace.get(0).getCurrCost() + searchSpace.get(0).getHeuristic(targetX, targetY);
      
      for (Node n : searchSpace)
      {
         if (n.getCurrCost() + n.getHeuristic(targetX, targetY) < bestScore)
         {
            bestScore = n.getCurrCost() + n.getHeuristic(targetX, targetY);
            best = n;
         }
      }
      return best;
   }
   
   /**
    * Linear scan that matches by coordinates, since Node does not compare itself that way.
    */
   public boolean contains(ArrayList<Node> container, int x, int y)
   {
      for (Node n : container)
      {
         if (n.getX() == x && n.getY() == y)
            return true;
      }
      return false;
   }
   
   public boolean isValid (int x, int y)
   {
      // Accepts 0 <= x < MAP_WIDTH and 0 <= y < MAP_HEIGHT.
      return (x >= 0 && x < Resources.MAP_WIDTH && y >= 0 && y < Resources.MAP_HEIGHT);
   }
   
   /**
    * At most one move per call, x gap first; action calls it once per route point, and each point
    * is a neighbour of the one before.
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
    * Search node holding the cost so far from the start and a parent link for rebuilding the
    * route.
    */
   public class Node
   {
      private int x;
      private int y;
      private double currCost;
      private Node parent;

      public Node(int x, int y, double currCost, Node parent)
      {
         this.x = x;
         this.y = y;
         this.parent = parent;
         this.currCost = currCost;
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

      public Node getParent()
      {
         return parent;
      }

      public void setParent(Node parent)
      {
         this.parent = parent;
      }

      public double getCurrCost()
      {
         return currCost;
      }

      public void setCurrCost(double currCost)
      {
         this.currCost = currCost;
      }
      
      public double getHeuristic(int targetX, int targetY)
      {
         // Manhattan distance: (1,1) to (4,3) gives 3 + 2 = 5.
         return Math.abs(this.getX() - targetX) + Math.abs(this.getY() - targetY);
      }
      
      public String toString()
      {
         return this.getX() + ", " + this.getY() + ": " + this.getCurrCost();
      }
   }
}
