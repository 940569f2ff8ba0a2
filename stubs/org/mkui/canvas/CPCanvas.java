// Stand-in for the org.mkui toolkit, which no registry serves: only what this project calls, drawn
// headless with Skia. Java, because callers both call getWidth() and read height as a property.
package org.mkui.canvas;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.skia.Canvas;
import org.jetbrains.skia.Surface;
import org.mkui.component.CPComponent;
import org.mkui.geom.Rectangle;
import org.mkui.graphics.AbstractIDrawing;
import org.mkui.graphics.IGraphics;

/**
 * A view painted by its layers into a backing image, as a window system keeps a canvas's pixels:
 * they change only when the canvas is redrawn or resized.
 */
public class CPCanvas implements CPComponent {
    private final List<AbstractIDrawing> layers = new ArrayList<>();
    private final List<MouseListener> mouseListeners = new ArrayList<>();
    private final List<MouseMotionListener> mouseMotionListeners = new ArrayList<>();
    private double width;
    private double height;
    // Skia makes no empty surface, so an unsized canvas keeps one pixel; its graphics can measure
    // text before the canvas gets a size.
    private Surface surface = Surface.Companion.makeRasterN32Premul(1, 1);
    private IGraphics igraphics = new IGraphics(surface.getCanvas());
    private boolean redrawing;
    private boolean redrawAgain;

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public IGraphics getIgraphics() {
        return igraphics;
    }

    public void addLayer(AbstractIDrawing drawing) {
        drawing.setHostCanvas(this);
        layers.add(drawing);
        redraw();
    }

    public void removeLayer(AbstractIDrawing drawing) {
        layers.remove(drawing);
        redraw();
    }

    /**
     * Paints every layer anew, in the order added. A redraw asked for while the layers paint (a
     * layer that moves what it listens to) runs once they are done.
     */
    public synchronized void redraw() {
        if (redrawing) {
            redrawAgain = true;
            return;
        }
        redrawing = true;
        try {
            do {
                redrawAgain = false;
                Canvas canvas = surface.getCanvas();
                canvas.clear(0);
                for (AbstractIDrawing layer : new ArrayList<>(layers)) {
                    int count = canvas.save();
                    layer.draw(igraphics, null, width, height, new Rectangle(0, 0, (int) width, (int) height));
                    canvas.restoreToCount(count);
                }
            } while (redrawAgain);
        } finally {
            redrawing = false;
        }
    }

    /**
     * As in a window system, only a real change of size repaints.
     */
    @Override
    public synchronized void setSize(double width, double height) {
        if (width == this.width && height == this.height) {
            return;
        }
        this.width = width;
        this.height = height;
        surface = Surface.Companion.makeRasterN32Premul(Math.max(1, (int) Math.ceil(width)), Math.max(1, (int) Math.ceil(height)));
        igraphics = new IGraphics(surface.getCanvas());
        redraw();
    }

    @Override
    public synchronized void paint(Canvas canvas) {
        canvas.drawImage(surface.makeImageSnapshot(), 0f, 0f);
    }

    public void addMouseListener(MouseListener listener) {
        mouseListeners.add(listener);
    }

    public void addMouseMotionListener(MouseMotionListener listener) {
        mouseMotionListeners.add(listener);
    }

    public void removeMouseListener(MouseListener listener) {
        mouseListeners.remove(listener);
    }

    public void removeMouseMotionListener(MouseMotionListener listener) {
        mouseMotionListeners.remove(listener);
    }

    public List<MouseListener> getMouseListeners() {
        return mouseListeners;
    }

    public List<MouseMotionListener> getMouseMotionListeners() {
        return mouseMotionListeners;
    }
}
