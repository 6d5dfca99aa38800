// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

/**
 * Opens the game's window and runs its loop at about 50 frames a second.
 */
public class GameLoader implements Runnable {

    private static final long FRAME_MILLIS = 20;

    private Game game;
    private Dimension size;
    private String title = "";

    /**
     * The fullscreen argument is ignored in this stub, which always opens a fixed-size window,
     * unlike the Golden T Game Engine loader, which tries full-screen mode when it is true.
     */
    public void setup(Game game, Dimension size, boolean fullscreen) {
        this.game = game;
        this.size = size;
        game.width = size.width;
        game.height = size.height;
    }

    public void setWindowTitle(String title) {
        this.title = title;
    }

    @Override
    public void run() {
        Canvas canvas = openWindow();
        game.initResources();
        canvas.createBufferStrategy(2);
        BufferStrategy buffer = canvas.getBufferStrategy();
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            game.update(now - last);
            last = now;
            Graphics2D g = (Graphics2D) buffer.getDrawGraphics();
            try {
                game.render(g);
            } finally {
                g.dispose();
            }
            buffer.show();
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - now);
            try {
                Thread.sleep(Math.max(1, rest));
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    private Canvas openWindow() {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(size);
        canvas.setIgnoreRepaint(true);
        // Tab is a game key, not a focus change.
        canvas.setFocusTraversalKeysEnabled(false);
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                game.setKey(e.getKeyCode(), true);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                game.setKey(e.getKeyCode(), false);
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                game.setMouse(e.getX(), e.getY());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                game.setMouse(e.getX(), e.getY());
            }
        };
        canvas.addMouseMotionListener(mouse);
        frame.add(canvas);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        canvas.requestFocus();
        return canvas;
    }
}
