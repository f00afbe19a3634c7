/*
 * Animates the switch between the workspace content layout and the app drawer. Each show call
 * first goes through start, which cancels any running set, records the view to be shown and, when
 * no animation is wanted or no style is set, snaps both views to their final state through
 * dispatchTransitionStart and dispatchTransitionEnd. Otherwise it sets the starting values, builds
 * one ObjectAnimator per view from an EnumMap of target values, adds the listener objects and the
 * style's own listener, and posts a starter to a view's message queue. currentAnimation holds the
 * set in progress and cleanupAnimation clears it.
 */
package com.android.launcher3;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.android.launcher3.settings.SettingsState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Moves between the workspace and the app drawer, animated in the style chosen by
 * SettingsState.transitionStyle (1 scale, 2 collapse, 3 fade, anything else none), and closes
 * folders.
 */
public class LauncherTransitionController {
    /**
     * Milliseconds: a full transition takes 300 ms and a folder close half of that, 150 ms.
     */
    private static final long DURATION = 300;
    final LauncherActivity launcher;
    /**
     * The transition in progress, or null; start cancels it before a new one begins.
     */
    AnimatorSet currentAnimation;
    /** The view that the current or last transition shows. */
    private View shownView;

    LauncherTransitionController(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    /**
     * Returns a new style object on each call; a null result means the transition is not animated.
     */
    AnimationStyle getStyle() {
        switch (SettingsState.getInstance().transitionStyle) {
            case 1:
                return new ScaleAnimationStyle(this);
            case 2:
                return new CollapseAnimationStyle(this);
            case 3:
                return new FadeAnimationStyle(this);
            default:
                return null;
        }
    }

    /** Opens the drawer over the workspace. */
    void showAppsView(boolean animated) {
        View from = launcher.getContentLayout();
        View to = launcher.getAppsView();
        AnimationStyle style = start(to, from, animated);
        // With no style, start has already put both views in their final state.
        if (style == null) {
            return;
        }
        // The drawer starts at the style's scale and offset, fully transparent, then returns to
        // scale 1, offset 0 and alpha 1 over DURATION.
        to.setScaleX(style.getScale(to));
        to.setScaleY(style.getScale(to));
        to.setTranslationY(style.getTranslationDistance());
        to.setAlpha(0f);
        EnumMap<AnimatedProperty, Object> step = new EnumMap<AnimatedProperty, Object>(AnimatedProperty.class);
        step.put(AnimatedProperty.SCALE_X, 1f);
        step.put(AnimatedProperty.SCALE_Y, 1f);
        step.put(AnimatedProperty.TRANSLATION_Y, 0f);
        step.put(AnimatedProperty.ALPHA, 1f);
        step.put(AnimatedProperty.DURATION, DURATION);
        AnimatorSet set = new AnimatorSet();
        currentAnimation = set;
        // layerTypes is null here, so no view is marked for a layer.
        set.play(buildStep(to, step, null));
        set.addListener(new SwapViewsStartListener(this, to, from, animated));
        addStyleListener(set, style, from, to);
        // The set is not started here but posted to the drawer's message queue, after the starting
        // values above are applied.
        to.post(new DeferredAnimatorStarter(this, set, to, from, animated));
    }

    /** Closes the drawer and shows the workspace again. */
    void showWorkspace(boolean animated) {
        View from = launcher.getAppsView();
        View to = launcher.getContentLayout();
        AnimationStyle style = start(to, from, animated);
        if (style == null) {
            return;
        }
        // The workspace is made visible at alpha 0 so it can fade in while the drawer animates
        // away.
        to.setVisibility(View.VISIBLE);
        to.setAlpha(0f);
        HashMap<View, Integer> layerTypes = new HashMap<View, Integer>();
        EnumMap<AnimatedProperty, Object> show = new EnumMap<AnimatedProperty, Object>(AnimatedProperty.class);
        show.put(AnimatedProperty.ALPHA, 1f);
        show.put(AnimatedProperty.DURATION, DURATION);
        EnumMap<AnimatedProperty, Object> hide = new EnumMap<AnimatedProperty, Object>(AnimatedProperty.class);
        // The drawer moves to the style's scale and offset and fades out; it is the only view
        // marked WITH_LAYER.
        hide.put(AnimatedProperty.SCALE_X, style.getScale(from));
        hide.put(AnimatedProperty.SCALE_Y, style.getScale(from));
        hide.put(AnimatedProperty.TRANSLATION_Y, style.getTranslationDistance());
        hide.put(AnimatedProperty.ALPHA, 0f);
        hide.put(AnimatedProperty.DURATION, DURATION);
        hide.put(AnimatedProperty.WITH_LAYER, true);
        AnimatorSet set = new AnimatorSet();
        currentAnimation = set;
        // Both steps run at once; buildStep fills layerTypes with the workspace as 0 and the
        // drawer as 1, and the same map goes to the end listener and to the starter.
        set.playTogether(buildStep(to, show, layerTypes), buildStep(from, hide, layerTypes));
        set.addListener(new AnimationEndCleanup(this, to, animated, from, from, layerTypes, style));
        addStyleListener(set, style, from, to);
        from.post(new LayerAwareAnimationStarter(this, set, to, animated, from, layerTypes));
    }

    /**
     * Ends any running transition. Without animation (or without a style) the views are put in
     * their final state at once and null is returned.
     */
    private AnimationStyle start(View to, View from, boolean animated) {
        // The old set is taken out of currentAnimation before it is cancelled, and its cancel runs
        // before the new target is recorded.
        if (currentAnimation != null) {
            AnimatorSet old = currentAnimation;
            currentAnimation = null;
            old.cancel();
        }
        // Recorded before the dispatch calls below, which decide which view to show by comparing
        // against it.
        shownView = to;
        AnimationStyle style = animated ? getStyle() : null;
        // Start then end for both views: the target ends visible with alpha 1, scale 1 and no
        // offset, the other one INVISIBLE.
        if (style == null) {
            dispatchTransitionStart(from, false, false);
            dispatchTransitionStart(to, false, false);
            dispatchTransitionEnd(from, false, false);
            dispatchTransitionEnd(to, false, false);
        }
        return style;
    }

    /**
     * Builds the animator of one view's step from its target values and duration. A view whose step
     * asks for a layer is marked 1 in layerTypes, any other view 0.
     */
    private ObjectAnimator buildStep(View view, EnumMap<AnimatedProperty, Object> step, HashMap<View, Integer> layerTypes) {
        ArrayList<PropertyValuesHolder> values = new ArrayList<PropertyValuesHolder>();
        // EnumMap iterates in AnimatedProperty declaration order; DURATION and WITH_LAYER fall to
        // the default branch and are read after the loop.
        for (Map.Entry<AnimatedProperty, Object> e : step.entrySet()) {
            switch (e.getKey()) {
                case TRANSLATION_Y:
                    // Property values must be boxed Floats and DURATION a Long; a value boxed as
                    // another type fails its cast with ClassCastException.
                    values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (Float) e.getValue()));
                    break;
                case SCALE_X:
                    values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, (Float) e.getValue()));
                    break;
                case SCALE_Y:
                    values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, (Float) e.getValue()));
                    break;
                case ALPHA:
                    values.add(PropertyValuesHolder.ofFloat(View.ALPHA, (Float) e.getValue()));
                    break;
                default:
                    break;
            }
        }
        // All properties of one view go into a single animator, so they advance together over the
        // same duration.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, values.toArray(new PropertyValuesHolder[values.size()]));
        if (step.containsKey(AnimatedProperty.DURATION)) {
            anim.setDuration((Long) step.get(AnimatedProperty.DURATION));
        }
        if (layerTypes != null) {
            // A missing or false WITH_LAYER counts as 0.
            layerTypes.put(view, Boolean.TRUE.equals(step.get(AnimatedProperty.WITH_LAYER)) ? 1 : 0);
        }
        return anim;
    }

    private void addStyleListener(AnimatorSet set, AnimationStyle style, View hideView, View showView) {
        // A style may supply no listener, in which case nothing is added.
        AnimatorListenerAdapter listener = style.createListener(hideView, showView);
        if (listener != null) {
            set.addListener(listener);
        }
    }

    /**
     * Only makes the shown view visible; the other view keeps its visibility until
     * dispatchTransitionEnd.
     */
    void dispatchTransitionStart(View view, boolean animated, boolean toWorkspace) {
        if (view == shownView) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Leaves the shown view whole and visible, and the other one hidden. */
    void dispatchTransitionEnd(View view, boolean animated, boolean toWorkspace) {
        if (view == shownView) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationY(0f);
        } else {
            // INVISIBLE keeps the hidden view's place in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }

    void cleanupAnimation() {
        currentAnimation = null;
    }

    /** Fades an open folder out; the folder manager then takes it off the screen. */
    void closeFolder(Folder folder, boolean animated) {
        // The same end listener serves both paths, so the folder's info is handled alike with or
        // without animation.
        ViewStateEndListener listener = new ViewStateEndListener(this, folder.info);
        if (!animated) {
            // Called directly with a null animator, so the listener must not rely on its argument.
            listener.onAnimationEnd(null);
            return;
        }
        // Fades the folder to transparent while shrinking it to 80% of its size over 150 ms.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(folder,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f));
        anim.setDuration(DURATION / 2);
        anim.addListener(listener);
        anim.start();
    }
}
