package com.talrazo.android.apm;

import android.os.SystemClock;
import android.util.Log;

import com.talrazo.android.apm.traces.Event;
import com.talrazo.android.apm.util.Args;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a transaction in the application whose <code>start()</code> method was invoked.
 */
public final class Transaction extends Event {

    // region Member Variables

    private final ConcurrentLinkedQueue<Component> components = new ConcurrentLinkedQueue<Component>();

    // endregion

    // region Constructors

    /**
     * Represents a transaction in the application whose <code>start()</code> method was invoked.
     *
     * @param name
     *         name associated with this transaction.
     */
    public Transaction(final String name) {
        // A transaction is timed from construction, so calling start() again always throws.
        super(name);
        start();
    }

    // endregion

    // region Properties

    @Override
    protected String getId() {
        return super.getId();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    // endregion

    /**
     * Starts a new component within this transaction.
     *
     * @param type
     *         name associated with this component.
     * @throws IllegalArgumentException
     *         If type is null or empty.
     * @throws IllegalStateException
     *         If transaction not started or already stopped.
     * @return The started component.
     */
    public synchronized Component startComponent(final String type) throws IllegalStateException {
        // Components can only be added while the transaction is running, i.e. after start and
        // before stop.
        Args.notEmpty(type, "type");

        if (super.getStartTime() == null) {
            throw new IllegalStateException("Transaction not started.");
        }

        if (super.getTime() != null) {
            throw new IllegalStateException("Transaction already stopped.");
        }

        // Each component starts its own clock on creation.
        Component component = new Component(type);
        this.components.add(component);
        return component;
    }

    /**
     * Stops an already started component within this transaction. This must be called explicitly for
     * every started component. Else all the components will be stopped when this transaction is
     * stopped.
     *
     * @param component
     *         The component to be stopped.
     * @throws IllegalArgumentException
     *         If component is null or doesn't belong to this transaction.
     * @throws IllegalStateException
     *         If transaction not started or already stopped.
     */
    public synchronized void stopComponent(final Component component) throws IllegalStateException, IllegalArgumentException {
        Args.notNull(component, "component");

        if (super.getStartTime() == null) {
            throw new IllegalStateException("Transaction not started.");
        }

        if (super.getTime() != null) {
            throw new IllegalStateException("Transaction already stopped.");
        }

        // Rejects a component started by a different transaction.
        if (!this.components.contains(component)) {
            throw new IllegalArgumentException("Component doesn't belong to this transaction.");
        }

        // Stopping an already stopped component is a no-op, not an error.
        if (component.getTime() == null) {
            component.stop();
        }
    }

    /**
     * The concurrent queue can be iterated without holding this lock, in insertion order.
     */
    Iterable<Component> getComponents() {
        return this.components;
    }

    // region Implementation

    @Override
    protected synchronized void start() {
        if (super.getStartTime() != null) {
            throw new IllegalStateException("Transaction already started.");
        }

        super.setStartTime(SystemClock.uptimeMillis());
    }

    @Override
    protected synchronized void stop() {
        if (super.getStartTime() == null) {
            throw new IllegalStateException("Transaction not started.");
        }

        if (super.getTime() != null) {
            throw new IllegalStateException("Transaction already stopped.");
        }

        // Running components are stopped first, so none is left without a time once the
        // transaction has one.
        for (Component component : this.components) {
            if (component.getTime() == null) {
                component.stop();
            }
        }

        // Duration in milliseconds measured on the uptime clock, the same clock the components
        // use.
        super.setTime(SystemClock.uptimeMillis() - super.getStartTime());
    }

    // endregion

    // region Json Conversion

    @Override
    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("name", getName());
            json.put("count", 1);
            // Omitted while the transaction is still running, because a null value removes the
            // key.
            json.put("time", getTime());

            // Components are listed in the order they were started.
            JSONArray components = new JSONArray();
            for (Component component : getComponents()) {
                components.put(component.getAsJson());
            }
            json.put("components", components);

        } catch (JSONException e) {
            Log.e("site24x7", "exception while constructing transaction json", e);
        }

        return json;
    }

    // endregion

}
