/*
 * Holds an animated crate sprite carrying an item type, which is either random or given to the
 * constructor, and looks up its name in Items.NAMES. Both constructors loop the frames every 500
 * ms and add one to a counter shared by all crates, and each hit call takes one away.
 */
package dorvozo.agents;

import dorvozo.resources.Items;

import com.golden.gamedev.object.AnimatedSprite;
import com.golden.gamedev.object.Timer;

import java.awt.image.BufferedImage;

public class Crate extends AnimatedSprite
{

    private int itemtype = 0;
    /**
     * Shared by every crate and public, so other code can read how many crates were created and
     * not yet hit.
     */
    public static int itemCounter = 0;

    public Crate(BufferedImage[] crateImage, double x, double y)
    {
        super(crateImage, x, y);
        randomizeItem();
        setAnimate(true);
        setLoopAnim(true);
        setAnimationTimer(new Timer(500));
        itemCounter++;
    }

    public Crate(BufferedImage[] crateImage, double x, double y, int itemtype)
    {
        super(crateImage, x, y);
        // The given type is not range-checked; getItemName indexes Items.NAMES directly, so an
        // out-of-range value throws there.
        this.itemtype = itemtype;
        setAnimate(true);
        setLoopAnim(true);
        setAnimationTimer(new Timer(500));
        itemCounter++;
    }
    
    private void randomizeItem()
    {
        // Math.random() is in [0, 1), so truncation yields 0 to ITEMCOUNT-1; for example, with a
        // count of 10, 0.97 gives 9.
        itemtype = (int) (Math.random() * Items.ITEMCOUNT); // range from 0 to 9
    }

    public int getItemType()
    {
        return itemtype;
    }

    /**
     * Each call decrements the counter, so hitting the same crate twice counts it twice.
     */
    public synchronized void hit(Ship ship)
    {
          itemCounter--;
    }
    
    public String getItemName()
    {
        return Items.NAMES[itemtype];
    }
}
