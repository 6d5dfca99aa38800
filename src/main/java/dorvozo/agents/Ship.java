/*
 * Represents one player's ship on a tile grid. It turns input requests into one-tile moves,
 * broadside fire, item effects and damage. The input methods only set request flags under
 * eventlock. Each update pass then, if standing, starts at most one move into a tile the game's
 * location map marks "." and broadcasts it when the ship has a player index. It also steps any
 * running salvo, expires timed effects and clears the flags. animationChanged reserves the target
 * tile when walking starts and frees the origin tile when the ship stands again. Bullet hits pass
 * through takeDamage, which may destroy the ship and credit the shooter.
 */
package dorvozo.agents;

import dorvozo.DorvoZo;
import dorvozo.multi.NetworkMessage;
import dorvozo.multi.NetworkServerHandler;
import dorvozo.resources.Items;
import dorvozo.resources.Resources;
import dorvozo.ui.UIResources;

import com.golden.gamedev.object.Timer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import javax.swing.ImageIcon;

public class Ship extends CharacterSprite{

	/**
	 * Move and fire flags are one-frame requests: the input methods set them and resetEvents
	 * clears them at the end of the same update pass, whether or not they were acted on.
	 */
	private boolean moveLeft = false;
	private boolean moveRight = false;
	private boolean moveUp = false;
	private boolean moveDown = false;
	private boolean fire = false;
	
	/**
	 * Turn-in-place requests from shiftDirection; update applies the first true one in the order
	 * left, right, up, down.
	 */
	private boolean dirLeft = false;
	private boolean dirRight = false;
	private boolean dirUp = false;
	private boolean dirDown = false;
	
	/**
	 * Cleared by shiftDirection and set again once update has applied a pending turn, so
	 * hasShifted tells a caller when the turn took effect.
	 */
	private boolean shifted = false;
	
	/**
	 * Gates canFire: started when a salvo begins, and canFire comes back only once this timer
	 * fires in update.
	 */
	private Timer firingdelay = new Timer(Resources.FIRINGDELAY);
	/**
	 * 1-based number of the next shot in the current salvo; it runs from 1 up to MAXSALVO and then
	 * resets to 1.
	 */
	private int rounds = 1;
	private boolean firing = false;
	private boolean canFire = true;
	private int health = Resources.MAXHP;
	private Timer salvodelay = new Timer(Resources.SALVODELAY);
	private boolean isMoving = false;
	
	/**
	 * Guards the request flags that the input methods write and update reads and clears.
	 */
	private Object eventlock = new Object();
	
	private Vector<ShipListener> shipListeners = new Vector<>();
	
	/**
	 * Ships this ship destroyed; hit on the victim appends to the shooter's vector.
	 */
	private Vector<Ship> frags = new Vector<Ship>();
	private int damagedealt;
	
	private Timer speedupTimer;
	private Timer speeddownTimer;
	private Timer confusedTimer;
	private Timer rangeTimer;
	private Timer shieldTimer;
	private Timer invulnerableTimer;
	private Timer wingTimer;
	private Timer messageTimer;

	private boolean isConfused = false;
	private String statusDisplay;
	private Timer statusDisplayTimer;
	
	private int range = Resources.BULLETRANGE;
	private int shieldHealth = 0;
	
	private boolean invulnerable = false;
	
	private boolean showName = false;
	
	private Crate currItem = null;
	
	private boolean flying = false;
	
	private int playerindex = -1;

	/**
	 * Starts with one permit; setIsMoving gives it back only when none remain, so this class never
	 * raises it above one. The response lock starts with none.
	 */
	private Semaphore movementlock = new Semaphore(1);
	private Semaphore responselock = new Semaphore(0);
	
	private Image scrollMiddle, scrollLeft, scrollRight;
	
	private String message = "";
	
	public Ship(DorvoZo game, BufferedImage[] imgShip, String name) {
		super(game, name, imgShip, 0.0, 0.0);
		setAnimation(Resources.STAND, Resources.TOP);
		
		// All effect timers start inactive, so each effect begins only when an item switches its
		// timer on.
		firingdelay.setActive(false);
		salvodelay.setActive(false);
		
		this.setAnimationTimer(new Timer(250));
		speedupTimer = new Timer(5000);
		speedupTimer.setActive(false);
		speeddownTimer = new Timer(5000);
		speeddownTimer.setActive(false);
		confusedTimer = new Timer(5000);
		confusedTimer.setActive(false);
		statusDisplayTimer = new Timer(2000);
		statusDisplayTimer.setActive(false);
		rangeTimer = new Timer(5000);
		rangeTimer.setActive(false);
		shieldTimer = new Timer(10000);
		shieldTimer.setActive(false);
		invulnerableTimer = new Timer(5000);
		invulnerableTimer.setActive(false);
		wingTimer = new Timer(5000);
		wingTimer.setActive(false);
		messageTimer = new Timer(5000);
		messageTimer.setActive(false);
		
		scrollMiddle = new ImageIcon(this.getClass().getResource("/IMAGES/scroll_bg.gif")).getImage();
		scrollLeft = new ImageIcon(this.getClass().getResource("/IMAGES/scroll_leftend.gif")).getImage();
		scrollRight = new ImageIcon(this.getClass().getResource("/IMAGES/scroll_rightend.gif")).getImage();
	}

	/**
	 * Six item types are held for later use through useItem and replace any item already held.
	 * Every other type takes effect at once through executeItem. Either way the status banner is
	 * shown.
	 */
	public void get(Crate crate) {
		switch(crate.getItemType()) {
		case Items.SPEEDUP:
			statusDisplay = "SPEED UP!!!";
			currItem = crate;
			break;
		case Items.RANGE:
			statusDisplay = "RANGE!!!";
			currItem = crate;
			break;
		case Items.SHIELD:
			statusDisplay = "SHIELD!!!";
			currItem = crate;
			break;
		case Items.INVULNERABLE:
			statusDisplay = "INVULNERABLE!!!";
			currItem = crate;
			break;
		case Items.SWAP:
			statusDisplay = "SWAP!!!";
			currItem = crate;
			break;
		case Items.WINGS:
			statusDisplay = "WINGS!!!";
			currItem = crate;
			break;
		default:
			executeItem(crate);
			break;
		}
		statusDisplayTimer.setActive(true);		
	}
	
	@Override
	protected void animationChanged(int oldStat, int oldDir, int status, int direction)
    {
        // Picks the frame set for the new direction. Frame indexes come from the four image
        // getters.
        switch(direction)
        {
        case Resources.TOP:
            setAnimationFrame(getUpImages());
            break;

        case Resources.BOTTOM:
            setAnimationFrame(getDownImages());
            break;

        case Resources.LEFT:
            setAnimationFrame(getLeftImages());
            break;
            
        case Resources.RIGHT:
            setAnimationFrame(getRightImages());
            break;
        }
        if(status == Resources.WALKING)
        {
            if(!isAnimate())
                setAnimate(true);
        } else
        if(status == Resources.STAND)
        {
            setAnimate(false);
        }
        
        // On the change to WALKING, the target tile is written with this ship's name so others see
        // it taken. For example, walking LEFT from tile (3,4) stores prev (3,4), stores next (2,4)
        // and reserves (2,4).
        if(oldStat != status){
        	// new moving status
        	switch(status){
        	case Resources.WALKING:
        		// save originating tile
        		prevTileX = getTileX();
        		prevTileY = getTileY();
        		
        		switch(direction)
                {
                case Resources.TOP:
                	nextTileX = getTileX();
                	nextTileY = getTileY() - 1;
                	getGame().setPlayerLocation(this.getName(), getTileX(), getTileY() - 1);
                	break;

                case Resources.BOTTOM:
                	nextTileX = getTileX();
                	nextTileY = getTileY() + 1;
                	getGame().setPlayerLocation(this.getName(), getTileX(), getTileY() + 1);
                    break;

                case Resources.LEFT:
                	nextTileX = getTileX() -1;
                	nextTileY = getTileY();
                	getGame().setPlayerLocation(this.getName(), getTileX() - 1, getTileY());
                    break;
                    
                case Resources.RIGHT:
                	nextTileX = getTileX() + 1;
                	nextTileY = getTileY();
                	getGame().setPlayerLocation(this.getName(), getTileX() + 1, getTileY());
                    break;
                }
        		break;
        	case Resources.STAND:
        		// reset originating tile
        		getGame().setPlayerLocation(".", prevTileX, prevTileY);
        		break;
        	default:
        		break;
        	}
        }
    }

	private void wings() {
		flying = true;
		wingTimer.setActive(true);
	}

	public Crate getItem() {
		return currItem;
	}
	/**
	 * A type that matches no case leaves statusDisplay unchanged but still restarts the banner
	 * timer.
	 */
	private void executeItem(Crate crate) {
		switch(crate.getItemType()) {
		case Items.MINE:
			hitMine();
			statusDisplay = "MINE!!!";
			break;
		case Items.SPEEDUP:
			speedup();
			statusDisplay = "SPEED UP!!!";
			break;
		case Items.SPEEDDOWN:
			speeddown();
			statusDisplay = "SPEED DOWN!!!";
			break;
		case Items.HEAL:
			heal();
			statusDisplay = "HEAL!!!";
			break;
		case Items.CONFUSE:
			confuse();
			statusDisplay = "CONFUSED!!!";
			break;
		case Items.RANGE:
			range();
			statusDisplay = "RANGE!!!";
			break;
		case Items.SHIELD:
			shield();
			statusDisplay = "SHIELD!!!";
			break;
		case Items.INVULNERABLE:
			invulnerable();
			statusDisplay = "INVULNERABLE!!!";
			break;
		case Items.SWAP:
			swap();
			statusDisplay = "SWAP!!!";
			break;
		case Items.WINGS:
			wings();
			statusDisplay = "WINGS!!!";
			break;
		}
		statusDisplayTimer.setActive(true);
	}
	
	/**
	 * The held item is dropped after use. The use is broadcast only for ships with a player index,
	 * and a send failure is printed and otherwise ignored.
	 */
	public void useItem() {
		if(currItem != null){
			executeItem(currItem);
			currItem = null;
			if(getPlayerindex() != -1){
				try {
					NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.USEITEM);
				} catch (Exception ex) {
					System.out.println("Exception while sending message" + ex);
				}
			}
		}
	}
	
	@Override
	public int[] getUpImages() {
		// Frame indexes into the sprite sheet: up 0 to 2, right 3 to 5, down 6 to 8, left 9 to 11.
		return new int[]{0,1,2};
	}

	@Override
	public int[] getDownImages() {
		return new int[]{6,7,8};
	}

	@Override
	public int[] getLeftImages() {
		return new int[]{9,10,11};
	}

	@Override
	public int[] getRightImages() {
		return new int[]{3,4,5};
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	@Override
	public void render(Graphics2D g,int xs,int ys){
		// Overlays are drawn after the sprite in this order. Status, name and message all share
		// the same spot above the ship, so the later ones paint over the earlier ones.
		super.render(g, xs, ys);
		this.drawHealthBar(g, xs, ys);
		if(statusDisplay != null){
			this.drawStatus(g, xs, ys);
		}
		if(shieldHealth != 0 || invulnerable){
			this.drawShield(g, xs, ys);
		}
		if(showName){
			this.drawShipName(g, xs, ys);
		}
		if(this.messageTimer.isActive()){
			this.drawMessage(g,xs,ys);
		}
	}

	public void addDamageDealt() {
		// Counted once per hit whose damage got past the shield.
		damagedealt++;
	}
	
	public int getDamageDealt() {
		return damagedealt;
	}
	
	private void confuse() {
		// This toggles, so a second confuse pickup while confused cancels it. The timer's expiry
		// always clears it.
		isConfused = !isConfused;
		confusedTimer.setActive(true);
	}

	private void drawHealthBar(Graphics2D g, int xs, int ys){
		// The bar width scales with health; with a 20 px wide sprite and health at half of MAXHP,
		// the red fill is 10 px inside a 20 px black outline.
		int healthWidth = (int)(getWidth()*(health*1.0/Resources.MAXHP));
		Color origColor = g.getColor();
		g.setColor(Color.RED);
		g.fillRect(xs, getHeight()+ ys, healthWidth, 3);
		g.setColor(Color.BLACK);
		g.drawRect(xs, getHeight()+ ys, getWidth(), 3);
		g.setColor(origColor);
	}
	
	private void drawShipName(Graphics2D g, int xs, int ys){
		// The height is measured with whatever font is set before BOLD12 is applied.
		int messageHeight = g.getFontMetrics().getHeight() + 10;
		g.setFont(UIResources.BOLD12);
		
		int messageWidth = g.getFontMetrics().stringWidth(this.getName());
		
		g.drawImage(scrollLeft, xs, ys-(messageHeight),null);
		int i = 0;
		// The middle image is drawn once per pixel of text width, each copy one pixel further
		// right. The loop leaves i equal to that width, which is where the right end cap goes.
		for(i = 0; i < messageWidth; i++){
			g.drawImage(scrollMiddle, xs+scrollLeft.getWidth(null)+i, ys-(messageHeight), null);
		}
		g.drawString(this.getName(), xs+12, ys-10);
		g.drawImage(scrollRight,xs+scrollLeft.getWidth(null)+i,ys-messageHeight, null);
	}
	
	private void drawMessage(Graphics2D g, int xs, int ys){
		int messageHeight = g.getFontMetrics().getHeight() + 10;
		g.setFont(UIResources.BOLD12);
		
		int messageWidth = g.getFontMetrics().stringWidth(this.getMessage());
		
		g.drawImage(scrollLeft, xs, ys-messageHeight, null);
		int i = 0;
		for(i = 0; i < messageWidth; i++){
			g.drawImage(scrollMiddle, xs+scrollLeft.getWidth(null)+i, ys-(messageHeight), null);
		}
		g.drawString(this.getMessage(), xs+12, ys-10);
		g.drawImage(scrollRight,xs+scrollLeft.getWidth(null)+i,ys-messageHeight, null);
	}
	
	private void drawStatus(Graphics2D g, int xs, int ys){
		int messageHeight = g.getFontMetrics().getHeight() + 10;
		g.setFont(UIResources.BOLD12);
		g.setColor(Color.RED);
		int messageWidth = g.getFontMetrics().stringWidth(statusDisplay);
		
		g.drawImage(scrollLeft, xs, ys-messageHeight, null);
		int i = 0;
		for(i = 0; i < messageWidth; i++){
			g.drawImage(scrollMiddle, xs+scrollLeft.getWidth(null)+i, ys-(messageHeight), null);
		}
		g.drawString(statusDisplay, xs+12, ys-10);
		g.drawImage(scrollRight,xs+scrollLeft.getWidth(null)+i,ys-messageHeight, null);
	}
	
	private void drawShield(Graphics2D g, int xs, int ys){
		Color origColor = g.getColor();
		
		// Invulnerability takes precedence: the oval is black then, and white for a shield alone.
		// The oval extends 5 px past the left and top, 10 px wider and 15 px taller than the
		// sprite.
		if(!invulnerable){
			g.setColor(Color.WHITE);
		} else{
			g.setColor(Color.BLACK);
		}
		g.drawOval(xs-5, ys-5, width+10, height+15);
		
		g.setColor(origColor);
	}

	public void addShipListener(ShipListener listener) {
		// Null listeners are ignored.
		if(listener != null)
			shipListeners.add(listener);
	}
		
	private synchronized void heal(){
		// Negative damage sends takeDamage down its healing branch, which skips shield and
		// invulnerability and caps health at MAXHP.
		takeDamage(-Items.HEAL_HP);
	}
	
	private synchronized void hitMine(){
		takeDamage(Items.MINE_DAMAGE);
	}

	private void invulnerable() {
		invulnerable = true;
		invulnerableTimer.setActive(true);
	}

	private void range() {
		// Each pickup doubles the range, so two before expiry quadruple it. Expiry resets it
		// straight to BULLETRANGE.
		range*=2;
		rangeTimer.setActive(true);
	}

	private void shield() {
		// The shield value is replaced, not added to.
		shieldHealth = Items.SHIELD_HP;
		shieldTimer.setActive(true);
	}

	private void speeddown() {
		// Halves the speed. Either speed timer expiring restores the base MOVESPEED, so after a
		// speedup then a speeddown, the first timer to end resets the speed.
		MOVESPEED /= 2.0;
		speeddownTimer.setActive(true);
	}

	/**
	 * Picks a random other ship that is still alive and exchanges tile positions, snapping both to
	 * the 20 px grid. The loop repeats until such a ship is drawn; with none alive, nothing moves.
	 */
	private void swap() {
		Ship other = null;
		// This check guarantees the random draw below has at least one candidate to land on.
		boolean alone = true;
		for (Ship ship : getGame().getShips()) {
			if (ship != this && ship.getHealth() > 0) {
				alone = false;
			}
		}
		if (alone) {
			return;
		}
		do{
			int random = (int)(Math.random()*getGame().getShips().size());
			other = getGame().getShips().get(random);
		} while(other == this || other.getHealth() <= 0);
		// The other ship's pixel position is captured before its target is overwritten. Both ships
		// are placed directly, with no walking, and their move flags cleared.
		int shipx = other.getTileX()*Resources.TILESIZE_X;
		int shipy = other.getTileY()*Resources.TILESIZE_Y;
		other.setTargetX(this.getTileX()*Resources.TILESIZE_X);
		other.setTargetY(this.getTileY()*Resources.TILESIZE_Y);
		this.setTargetX(shipx);
		this.setTargetY(shipy);
		other.setX(other.getTargetX());
		other.setY(other.getTargetY());
		this.setX(this.getTargetX());
		this.setY(this.getTargetY());
		this.isMoving = false;
		other.isMoving = false;
	}

	/**
	 * Frees the current, origin and target tiles so other ships can enter them. Origin and target
	 * remain -1 if this ship never walked.
	 */
	public synchronized void destroyShip(){
		setHealth(0);
		setActive(false);
		getGame().setPlayerLocation(".", getTileX(), getTileY());
		getGame().setPlayerLocation(".", prevTileX, prevTileY);
		getGame().setPlayerLocation(".", nextTileX, nextTileY);
	}
	
	/**
	 * Shield absorbs positive damage first and only the excess reaches health; e.g. shield 1 and
	 * damage 2 leave shield 0 and health down 1, while shield 5 and damage 2 leave shield 3 and
	 * health untouched. The return value is the amount that got past the shield, and 0 when
	 * invulnerable.
	 */
	private synchronized int takeDamage(int damage) {
		if(damage > 0){
			if(!invulnerable){
				// The shield is drawn down first; a negative result is the overflow passed on to
				// health.
				shieldHealth -= damage;
				if(shieldHealth <= 0){
					damage = Math.abs(shieldHealth);
					shieldHealth = 0;
				}else{
					damage = 0;
				}
				health -= damage;
				if(health < 0){
					health = 0;
				} else 
				if(health > Resources.MAXHP){
					health = Resources.MAXHP;
				}
				// Reaching zero health here destroys the ship, which also frees its tiles.
				if(health == 0){
					destroyShip();
				}
			} else {
				damage = 0;
			}
		} else{
			// Subtracting the negative value raises health, capped at MAXHP. The negative amount
			// is what gets returned.
			health -= damage;
			if(health > Resources.MAXHP){
				health = Resources.MAXHP;
			}
		}
		return damage;
	}

	private void signalLeft(){
		// Listeners are notified in the order they were added.
		for(ShipListener listener : shipListeners){
			listener.left();
		}
	}

	private void signalRight(){
		for(ShipListener listener : shipListeners){
			listener.right();
		}
	}
	
	private void signalUp(){
		for(ShipListener listener : shipListeners){
			listener.up();
		}
	}
	
	private void signalDown(){
		for(ShipListener listener : shipListeners){
			listener.down();
		}
	}
	
	private void signalFire(){
		for(ShipListener listener : shipListeners){
			listener.fire();
		}
	}

	private boolean canOccupy(int x, int y){
		// Only a tile marked "." is free; a null lookup also blocks the move.
		if((getGame().getPlayerLocation(x, y) != null) &&
				getGame().getPlayerLocation(x, y).equals(".")){
			return true;
		}
		return false;
	}
	
	@Override
	public void update(long elapsedTime) {
		// The name is shown while the mouse pixel lies in the tile-sized box at the ship's
		// position. This runs even when the ship is inactive or the game is over.
		Rectangle mouseRect = new Rectangle(getGame().getMouseX(), getGame().getMouseY(), 1, 1);
		Rectangle shipBounds = new Rectangle((int)getX(), (int)getY(), Resources.TILESIZE_X, Resources.TILESIZE_Y);
		if(mouseRect.intersects(shipBounds)){
			showName = true;
		}else{
			showName = false;
		}
		// Everything below is skipped for destroyed ships and after the game ends.
		if(!getGame().isOver() && isActive()){
			super.update(elapsedTime);
			synchronized(eventlock){
				boolean localmove = move(elapsedTime);
				// A move flagged by an input method that move no longer reports as running is
				// finished here, which also releases the movement lock.
				if(isMoving && !localmove){
					this.finishMove();
				}
				
				if(dirLeft){
					setDirection(Resources.LEFT);
				}else if(dirRight){
					setDirection(Resources.RIGHT);
				}else if(dirUp){
					setDirection(Resources.TOP);
				}else if(dirDown){
					setDirection(Resources.BOTTOM);
				}
				if(dirLeft||dirRight||dirUp||dirDown){
					shifted = true;
				}
								
				// A new step starts only while standing. At most one direction is taken per frame,
				// in priority left, right, down, up. If none is requested or the target is
				// occupied, the move flag is cleared.
				if(getStatus() == Resources.STAND){
					if((moveLeft) && (canOccupy(getTileX() - 1, getTileY()))){
						// The destination is one MOVESIZE from the ship's middle; the resulting
						// status change reserves the tile in animationChanged.
						setMoveLocation( getMiddleX() - Resources.MOVESIZE, getMiddleY());
						signalLeft();
						if(getPlayerindex() != -1) {
							try {
								NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.LEFT);
							} catch (Exception ex) {
								System.out.println("Exception while sending message" + ex);
							}
						}
					} else
					if(moveRight && (canOccupy(getTileX() + 1, getTileY()))){
						setMoveLocation( getMiddleX() + Resources.MOVESIZE, getMiddleY());
						signalRight();
						if(getPlayerindex() != -1) {
							try {
								NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.RIGHT);
							} catch (Exception ex) {
								System.out.println("Exception while sending message" + ex);
							}
						}
					}else
					if(moveDown && (canOccupy(getTileX(), getTileY()+1))){
						setMoveLocation( getMiddleX(), getMiddleY() + Resources.MOVESIZE);
						signalDown();
						if(getPlayerindex() != -1) {
							try {
								NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.DOWN);
							} catch (Exception ex) {
								System.out.println("Exception while sending message" + ex);
							}
						}
					} else 
					if(moveUp && (canOccupy(getTileX(), getTileY() - 1))){
						setMoveLocation( getMiddleX(), getMiddleY() - Resources.MOVESIZE);
						signalUp();
						if(getPlayerindex() != -1) {
							try {
								NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.UP);
							} catch (Exception ex) {
								System.out.println("Exception while sending message" + ex);
							}
						}
					}
					else{
						isMoving = false;
					}
				}
				
				// This is called every frame so a salvo already started keeps firing its later
				// rounds without new fire requests.
				fireBroadSideSalvoDelayed(elapsedTime);
				
				if(firingdelay.isActive()){
					if(firingdelay.action(elapsedTime)){
						firingdelay.setActive(false);
						canFire = true;
					}
				}
				// Requests not acted on this frame, for example while still walking, are
				// discarded.
				resetEvents();
			}
			// The banner disappears once its timer fires.
			if(statusDisplayTimer.action(elapsedTime) && statusDisplayTimer.isActive()){
				statusDisplayTimer.setActive(false);
				statusDisplay = null;
			}
			checkItemEffects(elapsedTime);
			if(messageTimer.action(elapsedTime)){
				messageTimer.setActive(false);
				message = "";
			}
		}
	}
	
	private void checkItemEffects(long elapsedTime) {
		// Each effect ends on its own timer, and ending resets to the base value rather than
		// undoing one step.
		if(speedupTimer.action(elapsedTime) && speedupTimer.isActive()){
			speedupTimer.setActive(false);
			MOVESPEED = Resources.MOVESPEED;
		}
		if(speeddownTimer.action(elapsedTime) && speeddownTimer.isActive()){
			speeddownTimer.setActive(false);
			MOVESPEED = Resources.MOVESPEED;
		}
		if(confusedTimer.action(elapsedTime) && confusedTimer.isActive()){
			confusedTimer.setActive(false);
			isConfused = false;
		}
		if(rangeTimer.action(elapsedTime) && rangeTimer.isActive()){
			rangeTimer.setActive(false);
			range = Resources.BULLETRANGE;
		}
		if(shieldTimer.action(elapsedTime) && shieldTimer.isActive()){
			shieldTimer.setActive(false);
			shieldHealth = 0;
		}
		if(invulnerableTimer.action(elapsedTime) && invulnerableTimer.isActive()){
			invulnerableTimer.setActive(false);
			invulnerable = false;
		}
		if(wingTimer.action(elapsedTime) && wingTimer.isActive()){
			wingTimer.setActive(false);
			flying = false;
		}
	}

	private void finishMove() {
		this.setIsMoving(false);
	}
	
	/**
	 * Keeps the sprite inside the background horizontally, stopping it at either edge.
	 */
	private void horizontalAccelerate(long elapsedTime, double acc, double max)
    {
        addHorizontalSpeed(elapsedTime,acc,max);
        if(getHorizontalSpeed() < 0.0 && getX() <= 0.0)
        {
            setX(0.0);
            setHorizontalSpeed(0.0);
        } else
        if(getHorizontalSpeed() > 0.0 && getX() >= (getBackground().getWidth() - getWidth()))
        {
            setX(getBackground().getWidth() - getWidth());
            setHorizontalSpeed(0.0);
        }
    }

	private void speedup() {
		MOVESPEED *= 2.0;
		speedupTimer.setActive(true);
		
	}

	private void verticalAccelerate(long elapsedTime, double acc, double max)
    {
        addVerticalSpeed(elapsedTime, acc, max);
        if(getVerticalSpeed() < 0.0 && getY() <= 0.0)
        {
            setY(0.0);
            setVerticalSpeed(0.0);
        } else
        if(getVerticalSpeed() > 0.0 && getY() >= (getBackground().getHeight() - getHeight()))
        {
            setY(getBackground().getHeight() - getHeight());
            setVerticalSpeed(0.0);
        }
    }

	/**
	 * Fires all MAXSALVO pairs at once. Offsets are x*width/max/2, so with width 20 and max 4 the
	 * bullets start at 2.5, 5, 7.5 and 10 px, spread over the left half up to the centre.
	 */
	private void fireBroadSideSalvo() {
		if(fire && canFire){
			canFire = false;
			
			int firingDirection = getFiringDirection();
			int max = Resources.MAXSALVO;
			for(int x = 1; x <= max; x++){
				switch (firingDirection) {
				case Resources.TOP:
				case Resources.BOTTOM:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2),
							firingDirection, range));
					break;
				case Resources.LEFT:
				case Resources.RIGHT:
					getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + (x*1.0*getHeight()/max/2),
							firingDirection, range));
					break;	
				}
			}
			for(int x = 1; x <= max; x++){
				switch (firingDirection) {
				case Resources.TOP:
				case Resources.BOTTOM:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2),
							Resources.getOppositeDirection(firingDirection), range));
					break;
				case Resources.LEFT:
				case Resources.RIGHT:
					getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + (x*1.0*getHeight()/max/2),
							Resources.getOppositeDirection(firingDirection), range));
					break;	
				}
			}
			firingdelay.setActive(true);
		}
	}
	
	/**
	 * Fires one forward and one backward bullet per round. Round 1 goes out in the frame the salvo
	 * starts; each later round waits for salvodelay. With MAXSALVO 3, round 1 is immediate, rounds
	 * 2 and 3 follow one delay apart, and then rounds returns to 1 and firing stops.
	 */
	private void fireBroadSideSalvoDelayed(long elapsedTime) {
		if(fire && canFire){
			canFire = false;
			firing = true;
			firingdelay.setActive(true);
			signalFire();
		}
		if(firing){
			// The first round skips the delay; the later rounds need the delay timer both active
			// and elapsed.
			if(rounds == 1 || 
					(salvodelay.isActive() && salvodelay.action(elapsedTime))){
				int firingDirection = getFiringDirection();
				int max = Resources.MAXSALVO;
				int x = rounds;
				// Firing forward bullet
				switch (firingDirection) {
				case Resources.TOP:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2),
							firingDirection, range));
					break;
				case Resources.BOTTOM:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2)-5,
							firingDirection, range));
					break;
				case Resources.LEFT:
					getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + (x*1.0*getHeight()/max/2),
							firingDirection, range));
					break;
				case Resources.RIGHT:
					getGame().fireBullet(new Bullet(this,(getX()+getWidth()/2) - 5, getY() + (x*1.0*getHeight()/max/2),
							firingDirection, range));
					break;
				}
				// Firing backward
				switch (firingDirection) {
				case Resources.TOP:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2)-5,
							Resources.getOppositeDirection(firingDirection), range));
					break;
				case Resources.BOTTOM:
					getGame().fireBullet(new Bullet(this,getX()+(x*1.0*getWidth()/max/2), getY() + (getHeight()/2),
							Resources.getOppositeDirection(firingDirection), range));
					break;
				case Resources.LEFT:
					getGame().fireBullet(new Bullet(this,(getX()+getWidth()/2) - 5, getY() + (x*1.0*getHeight()/max/2),
							Resources.getOppositeDirection(firingDirection), range));
					break;
				case Resources.RIGHT:
					getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + (x*1.0*getHeight()/max/2),
							Resources.getOppositeDirection(firingDirection), range));
					break;
				}
				getGame().playSound(Resources.cannonSound);
				if(rounds == Resources.MAXSALVO){
					rounds = 1;
					firing = false;
					salvodelay.setActive(false);
				} else{	
					salvodelay.setActive(true);
					rounds++;
				}				
			}
		}
	}
	
	private void fireBroadSideSingle() {
		// Fires one pair from the sprite's centre, with no spread.
		if(fire && canFire){
			canFire = false;
			int firingDirection = getFiringDirection();
			getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + getHeight()/2,
					firingDirection, range));	
			getGame().fireBullet(new Bullet(this,getX()+getWidth()/2, getY() + getHeight()/2,
					Resources.getOppositeDirection(firingDirection), range));	
			firingdelay.setActive(true);
		}
	}
	
	/**
	 * Broadsides fire across the heading: facing TOP fires RIGHT, plus the opposite side in the
	 * callers. An unknown heading yields -1, which matches no case in the firing switches, so no
	 * bullet is made.
	 */
	private int getFiringDirection() {
		int firingDirection = -1;
		switch(getDirection()) {
		case Resources.TOP:
			firingDirection = Resources.RIGHT;
			break;
		case Resources.BOTTOM:
			firingDirection = Resources.LEFT;
			break;
		case Resources.LEFT:
			firingDirection = Resources.TOP;
			break;
		case Resources.RIGHT:
			firingDirection = Resources.BOTTOM;
			break;
		}
		return firingDirection;
	}
	
	private void resetEvents(){
		synchronized(eventlock){
			moveUp = false;
			moveDown = false;
			moveLeft = false;
			moveRight = false;
			fire = false;
			this.dirDown = false;
			this.dirUp = false;
			this.dirLeft = false;
			this.dirRight = false;
		}
	}
	
	public void _moveUp(){
		synchronized(eventlock){
			// Bounds run from 0 to a fixed 600 px. The move flag is set here even if update later
			// refuses the step because the tile is taken.
			if(getY() - Resources.MOVESIZE >= 0){
				moveUp = true;
				isMoving = true;
			}
		}
	}
	
	public void _moveDown(){
		synchronized(eventlock){
			if(getY() + getHeight() + Resources.MOVESIZE <= 600){
				moveDown = true;
				isMoving = true;
			}
		}
	}
	
	public void _moveLeft(){
		synchronized(eventlock){
			if(getX() - Resources.MOVESIZE >= 0){
				moveLeft = true;
				isMoving = true;
			}
		}
	}
	
	public void _moveRight(){
		synchronized(eventlock){
			if(getX()+getWidth()+Resources.MOVESIZE <= 600){
				moveRight = true;
				isMoving = true;
			}
		}
	}
	
	public void moveUp(){
		// While confused, each public move method requests the opposite direction.
		if(isConfused){
			this._moveDown();
		}else{
			this._moveUp();
		}
	}
	
	public void moveDown(){
		if(isConfused){
			this._moveUp();
		}else{
			this._moveDown();
		}
	}
	
	public void moveLeft(){
		if(isConfused){
			this._moveRight();
		}else{
			this._moveLeft();
		}
	}
	
	public void moveRight(){
		if(isConfused){
			this._moveLeft();
		}else{
			this._moveRight();
		}
	}
	
	public void fire(){
		synchronized(eventlock){
			// The fire request is broadcast before the flag is set and regardless of canFire;
			// update ignores the flag while canFire is false.
			if(getPlayerindex() != -1) {
				try {
					NetworkServerHandler.broadcastAction((byte) getPlayerindex(), NetworkMessage.FIRE);
				} catch (Exception ex) {
					System.out.println("Exception while sending message" + ex);
				}
			}
			fire = true;
		}
	}

	public synchronized void hit(Bullet bullet){
		// Own bullets and already-dead ships are ignored. The shooter is credited only when damage
		// got past the shield, and gets the frag only when this hit brought health to zero.
		if(bullet.getOwner() == this || health == 0){
			return;
		}
		int damage = takeDamage(Resources.DAMAGE);
		if(damage > 0){
			bullet.getOwner().addDamageDealt();
		}
		if(health == 0){
			bullet.getOwner().frags.add(this);
		}
	}
	
	public Vector<Ship> getFrags(){
		return frags;
	}
	
	private int prevTileX = -1;
	private int prevTileY = -1;
	
	private int nextTileX = -1;
	private int nextTileY = -1;
	
	public int getTileX(){
		// Rounds to the nearest tile; with a 20 px tile, x = 29 gives 1.45 and so tile 1, and x =
		// 30 gives tile 2.
		return (int) Math.round(getX() / Resources.TILESIZE_X);
	}
	
	public int getTileY(){
		return (int) Math.round(getY() / Resources.TILESIZE_Y);
	}

	public boolean isMoving(){
		return isMoving;
	} 
	
	private void setIsMoving(boolean moving){
		isMoving = moving;
		// Ending a move gives back the movement permit only when it is taken, keeping the count at
		// one.
		if(!moving && movementlock.availablePermits() == 0){
			movementlock.release();
		}
	}
	
	@Override
	public void setStatus(int status){
		synchronized(eventlock){
			super.setStatus(status);
			// Returning to STAND under the event lock ends the move and releases the movement
			// lock.
			if(this.getStatus() == Resources.STAND){
				this.setIsMoving(false);
			}
		}
	}

	public Semaphore getMovementlock() {
		return movementlock;
	}

	public Semaphore getResponselock() {
		return responselock;
	}

	public int getPlayerindex() {
		return playerindex;
	}

	public void setPlayerindex(int playerindex) {
		this.playerindex = playerindex;
	}
	
	public boolean isSpedUp(){
		// These report whether the effect timer runs, not the current values; a shield fully
		// absorbed still reports shielded until its timer ends.
		return speedupTimer.isActive();
	}
	
	public boolean isSlowedDown(){
		return speeddownTimer.isActive();
	}

	public boolean isRanged() {
		return rangeTimer.isActive();
	}
	
	public boolean isShielded(){
		return shieldTimer.isActive();
	}
	
	public boolean isInvulnerable() {
		return invulnerable;
	}

	public boolean isFlying() {
		return flying;
	}
	
	public void shiftDirection(int direction){
		synchronized(eventlock){
			// An unknown direction sets no flag, yet shifted is still cleared until update's next
			// turn.
			shifted = false;
			switch (direction){
			case Resources.TOP:
				this.dirUp = true;
				break;
			case Resources.BOTTOM:
				this.dirDown = true;
				break;
			case Resources.LEFT:
				this.dirLeft = true;
				break;
			case Resources.RIGHT:
				this.dirRight = true;
				break;
			}
		}
	}

	public void say(String message) {
		// The message shows while messageTimer runs, and update blanks it when the timer fires.
		this.messageTimer.setActive(true);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasShifted() {
		return shifted;
	}
}
