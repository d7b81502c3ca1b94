/*
 * Chooses one ValueAnimator per drawable state from an ordered list of (state spec, animator)
 * pairs. `setState` scans the pairs in insertion order and the first matching spec wins. When the
 * match differs from the active pair, the running animator is cancelled and the new one started.
 * One shared listener clears `runningAnimator` when its animator ends, so `cancelRunning` and
 * `endRunning` only act on an animation still in flight.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

/**
 * Internal helper class that manages tuples of state specs and ValueAnimators. It selects the
 * animator to run based on the destination drawable state.
 */
public final class StateListAnimator {
    private final ArrayList<Tuple> tuples = new ArrayList<>();
    private Tuple activeTuple = null;
    ValueAnimator runningAnimator = null;

    private final Animator.AnimatorListener animatorListener =
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The identity check ignores end events from animators that are no longer the
                    // tracked one, for example after a switch to another state.
                    if (runningAnimator == animator) {
                        runningAnimator = null;
                    }
                }
            };

    /**
     * Associates the given animator with the provided drawable state specs so that it will be run
     * when the drawable state matches the specs.
     */
    public void addState(int[] specs, ValueAnimator animator) {
        Tuple tuple = new Tuple(specs, animator);
        // The same listener instance is added to every registered animator.
        animator.addListener(animatorListener);
        tuples.add(tuple);
    }

    private void startAnimator(Tuple tuple) {
        runningAnimator = tuple.animator;
        runningAnimator.start();
    }

    private void cancelRunning() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    /**
     * `end` jumps the animator to its final value, whereas `cancelRunning` stops it where it is.
     */
    public void endRunning() {
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
    }

    public void setState(int[] state) {
        Tuple match = null;
        final int count = tuples.size();
        for (int i = 0; i < count; i++) {
            final Tuple tuple = tuples.get(i);
            // First match wins, so addState order matters. An empty spec array matches every state
            // and will shadow any pair added after it.
            if (StateSet.stateSetMatches(tuple.stateSpec, state)) {
                match = tuple;
                break;
            }
        }
        // Same pair as before (or null twice): return without restarting, so repeated calls with
        // an equivalent state do not replay the animation.
        if (match == activeTuple) {
            return;
        }
        if (activeTuple != null) {
            cancelRunning();
        }
        // Becomes null when no spec matches; then nothing runs until a later state matches.
        activeTuple = match;
        if (match != null) {
            startAnimator(match);
        }
    }

    static class Tuple {
        final int[] stateSpec;
        final ValueAnimator animator;

        Tuple(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }
}
