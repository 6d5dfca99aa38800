package dorvozo.agents;

import dorvozo.DorvoZo;
import dorvozo.resources.Resources;

import com.golden.gamedev.object.sprite.AdvanceSprite;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Basic character-like sprite that supports animation and movement.
 */
public abstract class CharacterSprite extends AdvanceSprite
{

    /**
     * The speed of movement.
     */
    protected double MOVESPEED = Resources.MOVESPEED;
    /**
     * The character's name.
     */
    private String name = "None";
    /**
     * The target X coordinate.
     */
    private double targetX;
    /**
     * The target Y coordinate.
     */
    private double targetY;

    private DorvoZo game;
    
    /**
     * Constructs a new CharacterSprite object.
     * @param game The game this character belongs to.
     * @param name The character's name.
     * @param images The sprite used for the character.
     * @param x The initial x coordinate.
     * @param y The initial y coordinate.
     */
    public CharacterSprite(DorvoZo game, String name, BufferedImage[] images, double x, double y)
    {
        super(images, x, y);
        this.setGame(game);
        this.name = name;
        // Starts in status 2 (still) facing direction 2 (down), using the codes that
        // animationChanged reads.
        setAnimation(Resources.STAND, Resources.BOTTOM);
        setLoopAnim(true);
    }

    /**
     * Sets a move to location for the 
     * character, which will update
     * the sprite corresponding to
     * an animation.
     * @param x The finish x location.
     * @param y The finish y location.
     */
    public void setMoveLocation(double x, double y)
    {
        // get the displacement
        double dispx = x - getScreenX() - getWidth() / 2;
        // x and y are screen coordinates. The displacement is measured from the sprite's on-screen
        // centre and then added to its world position. For example, a screen x of 120, a width of
        // 32 and a click at 200 give dispx = 200 - 120 - 16 = 64.
        double dispy = y - getScreenY() - getHeight() / 2;

        // set the target x y
        setTargetX(getX() + dispx);
        // Both targets go through the setters, so they are clamped to the 0..2048 area.
        setTargetY(getY() + dispy);

        // check which type of animation to use, depend on the displacement x & y
        if (Math.abs(dispx) >= Math.abs(dispy))
        // displacement in x bigger than displacement in y
        // animation must move sprite to horizontal direction
        {
            // Status 1 means moving. Directions are 1 up, 2 down, 3 left, 4 right. Equal
            // displacements count as horizontal, so a zero move picks right.
            if (dispx < 0)
            // displacement in x bigger than displacement in y
            // animation must move sprite to horizontal direction
            // sprite must move to left direction
            {
                setAnimation(Resources.WALKING, Resources.LEFT);
            }
            else
            {
               setAnimation(Resources.WALKING, Resources.RIGHT);
            }
        }
        else
        // displacement in y bigger than displacement in x
        // animation must move sprite to vertical direction
        {
            if (dispy < 0)
            // displacement in y bigger than displacement in x
            // animation must move sprite to vertical direction
            // sprite must move to up direction
            {
                setAnimation(Resources.WALKING, Resources.TOP);
            }
            else
            {
                setAnimation(Resources.WALKING, Resources.BOTTOM);
            }
        }
    }

    /**
     * Updates the CharacterSprite.
     * @param elapsedTime A measure of time.
     */
    @Override
    public void update(long elapsedTime)
    {
        super.update(elapsedTime);
    }

    /**
     * Moves the CharacterSprite to it's target 
     * location.
     * @param elapsedTime A measure of time.
     * @return False once the target has been reached, true otherwise.
     */
    protected boolean move(long elapsedTime)
    {
        // Only a moving sprite (status 1) advances. On arrival the status becomes 2, the still
        // state that animationChanged stops.
        if (getStatus() == Resources.WALKING)
        {
            if (moveTo(elapsedTime, getTargetX(), getTargetY(), MOVESPEED))
            {
                setStatus(Resources.STAND);
                return false;
            }
        }
        // Also returns true when the sprite was not moving at all.
        return true;
    }

    /**
     * Gets the x position in the middle of the sprite 
     * on the screen.
     * @return The x position in the middle of the sprite 
     * on the screen.
     */
    public double getMiddleX()
    {
        // Uses screen coordinates, the same space setMoveLocation takes.
        return getScreenX() + (getWidth() / 2);
    }

    /**
     * Gets the y position in the middle of the sprite 
     * on the screen.
     * @return The y position in the middle of the sprite 
     * on the screen.
     */
    public double getMiddleY()
    {
        return getScreenY() + (getHeight() / 2);
    }

    public abstract int[] getUpImages();

    public abstract int[] getDownImages();

    public abstract int[] getLeftImages();

    public abstract int[] getRightImages();

    /**
     * Picks the animation frames for the new direction and
     * starts or stops the animation depending on the status.
     * @param oldStat The previous status.
     * @param oldDir The previous direction.
     * @param status The new status (1 moving, 2 still).
     * @param direction The new direction (1 up, 2 down, 3 left, 4 right).
     */
    protected void animationChanged(int oldStat, int oldDir, int status, int direction)
    {
        // Any other direction keeps the current frames.
        switch (direction)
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
        }
        // A status other than 1 or 2 leaves the animation state as it is.
        if (status == Resources.WALKING)
        {
            if (!isAnimate())
            {
                setAnimate(true);
            }
        }
        else if (status == Resources.STAND)
        {
            setAnimate(false);
        }
    }

    /**
     * Renders the sprite.
     * @param g The graphics used to render.
     * @param xs The x location of the sprite.
     * @param ys The y location of the sprite.
     */
    @Override
    public void render(Graphics2D g, int xs, int ys)
    {

        super.render(g, xs, ys);
    }

    /**
     * Gets the CharacterSprite's name.
     * @return The CharacterSprite's name.
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the target X coordinate.
     * @return The target X coordinate.
     */
    public double getTargetX()
    {
        return targetX;
    }

    /**
     * Sets the target X coordinate;
     * @param targetX The target X coordinate.
     */
    public void setTargetX(double targetX)
    {
        // Clamped into 0..2048. Values above 2048 are pulled back by the sprite width so the whole
        // sprite stays inside, e.g. width 32 gives 2016. Exactly 2048 is kept as given.
        if (targetX < 0)
        {
            targetX = 0;
        }
        if (targetX > 2048)
        {
            targetX = 2048 - getWidth();
        }
        this.targetX = targetX;
    }

    /**
     * Gets the target Y coordinate.
     * @return The target Y coordinate.
     */
    public double getTargetY()
    {
        return targetY;
    }

    /**
     * Sets the target Y coordinate.
     * @param targetY
     */
    public void setTargetY(double targetY)
    {
        // Same clamping as setTargetX, but using the height.
        if (targetY < 0)
        {
            targetY = 0;
        }
        if (targetY > 2048)
        {
            targetY = 2048 - getHeight();
        }
        this.targetY = targetY;
    }

    public DorvoZo getGame()
    {
        return game;
    }

    private void setGame(DorvoZo game)
    {
        this.game = game;
    }
}
