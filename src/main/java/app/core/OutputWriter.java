package app.core;

import java.util.ArrayDeque;

/**
 * A PageSink that keeps the current transformation and the resources shared by its pages.
 */
public abstract class OutputWriter implements PageSink {
    public final ArrayDeque<Transform> states = new ArrayDeque<>();
    public ResourceSet attachedResources;

    protected OutputWriter() {
        states.push(new Transform());
    }

    public Transform currentState() {
        return states.peek();
    }

    public void attachResources(ResourceSet resources) {
        attachedResources = resources;
    }
}
