/*
 * Runs a MIDlet whose single canvas is repainted by a shared timer every repaintInterval
 * milliseconds. The constructor creates the canvas, records the instance in a static field for the
 * static helpers, and starts the timer; startApp and setDisplay show the canvas, and exitApp
 * destroys the app, which cancels the timer, then notifies the platform and drops the static
 * instance.
 */
package org.briviro.test;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    static GameMIDlet midlet;
    static GCanvas canvas;

    static short repaintInterval = 100;
    public static Timer repaintTimer;
    public static Timer searchTimer;
    public static TimerTask tickTask;
    
    public GameMIDlet() {
    	canvas = new GCanvas(this);
    	midlet = this;
    	startRepaintTimer();
    }
    
    private void startRepaintTimer() {
        // Guarded by the static field, so a second instance does not start a second timer while
        // the first runs.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(), 0L, repaintInterval);
        }
    }

    public class RepaintTask extends TimerTask {

    	public RepaintTask() {
        }

        @Override
        public void run() {
        	canvas.repaint();
        }
    }
    
    public static void setDisplay() {
    	Display.getDisplay(midlet).setCurrent(canvas);
    }

    public void startApp() {
    	Display.getDisplay(this).setCurrent(canvas);
    }
    
    public void pauseApp() {
    	
    }

    public void destroyApp(boolean b) {
    	// Repainting ends with the application; a new instance starts it again.
    	if (repaintTimer != null) {
    		repaintTimer.cancel();
    		repaintTimer = null;
    	}
    }
    
    public static void exitApp() {
    	midlet.destroyApp(true);
    	midlet.notifyDestroyed();
    	midlet = null;
    }
    
}
