package com.kika.modulesystem.workman;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs chains of work: a value passes through steps, each on its own {@link WorkMode}, and the
 * result is handed to a callback. A cancelled chain runs no further step.
 */
public final class WorkMan {
    private static final WorkMan INSTANCE = new WorkMan();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Boolean> running = new ConcurrentHashMap<>();

    public interface WorkNextCallback<R, T> {
        R work(T input);
    }

    public interface WorkSubmitCallback<T> {
        void done(T result);
    }

    /** A chain of steps from a first value. */
    public final class Chain<T> {
        private final Object input;
        private final List<Object[]> steps;

        Chain(Object input, List<Object[]> steps) {
            this.input = input;
            this.steps = steps;
        }

        /** Adds a step that turns the value into the next one. */
        public <R> Chain<R> next(WorkMode mode, WorkNextCallback<R, T> callback) {
            List<Object[]> more = new ArrayList<>(steps);
            more.add(new Object[]{mode, callback});
            return new Chain<>(input, more);
        }

        /** Starts the chain; the callback gets the last value. Returns the id to cancel it by. */
        public int submit(WorkMode mode, WorkSubmitCallback<T> callback) {
            int id = nextId.getAndIncrement();
            running.put(id, Boolean.TRUE);
            List<Object[]> all = new ArrayList<>(steps);
            all.add(new Object[]{mode, callback});
            run(id, all, 0, input);
            return id;
        }
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Chain<T> obtain(T input) {
        return new Chain<>(input, new ArrayList<>());
    }

    public void cancel(int id) {
        running.remove(id);
    }

    @SuppressWarnings("unchecked")
    private void run(int id, List<Object[]> steps, int index, Object value) {
        Object[] step = steps.get(index);
        ((WorkMode) step[0]).executor.execute(() -> {
            if (!running.containsKey(id)) {
                return;
            }
            if (index == steps.size() - 1) {
                running.remove(id);
                ((WorkSubmitCallback<Object>) step[1]).done(value);
            } else {
                run(id, steps, index + 1, ((WorkNextCallback<Object, Object>) step[1]).work(value));
            }
        });
    }
}
