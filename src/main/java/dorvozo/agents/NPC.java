/*
 * Base for non-player characters that only adds an abstract hit(Bullet), which each subclass
 * implements.
 */
package dorvozo.agents;

import dorvozo.DorvoZo;

import java.awt.image.BufferedImage;

public abstract class NPC extends CharacterSprite
{

    public NPC(DorvoZo game, String name, BufferedImage[] img, int x, int y)
    {
        super(game, name, img, x, y);
    }

    public abstract void hit(Bullet bullet);
}
