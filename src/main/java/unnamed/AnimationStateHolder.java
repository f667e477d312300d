/*
 * Plays, on a weakly held view, the animation of the first registered entry whose state set
 * matches the state passed to updateState. addAnimation appends entries in order and gives each
 * animation the same end listener, and setView attaches the view. updateState swaps animations
 * only when the matched entry changes. current and currentAnimation record what is playing, and
 * reset clears both when the attached view is replaced or detached.
 */
package unnamed;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Animations work on certain states.
 * A single animation for a specific state.
 */
final class AnimationStateHolder {

	/**
	 * Insertion order matters, because updateState stops at the first matching entry.
	 */
	private final ArrayList<AnimationEntry> entries = new ArrayList<>();
	/**
	 * The view is held weakly, so it can be collected, and getView then returns null exactly as if
	 * no view had been set.
	 */
	private WeakReference<View> viewRef;

	private AnimationEntry current = null;
	Animation currentAnimation = null;

	/**
	 * One listener instance is shared by every animation that is added.
	 */
	private Animation.AnimationListener listener = new AnimationEndListener(this);

	public void addAnimation(int[] states, Animation animation) {
		AnimationEntry entry = new AnimationEntry(states, animation);
		animation.setAnimationListener(listener);
		entries.add(entry);
	}

	View getView() {
		return (viewRef == null) ? null : viewRef.get();
	}

	void setView(View view) {
		// A different view resets the old one first; passing null while a view is attached
		// detaches it, because reset nulls viewRef and null is never stored.
		View v = getView();
		if (v != view) {
			if (v != null) {
				reset();
			}
			if (view != null) {
				viewRef = new WeakReference<View>(view);
			}
		}
	}

	private void reset() {
		View view = getView();
		// Only called when getView was non-null in setView; it clears the view's animation only if
		// it is one of the registered ones.
		final int N = entries.size();
		for (int i = 0; i < N; i++) {
			Animation animation = entries.get(i).animation;
			if (view.getAnimation() == animation) {
				view.clearAnimation();
			}
		}
		viewRef = null;
		current = null;
		currentAnimation = null;
	}

	void updateState(int[] state) {
		// An entry with an empty state set matches any state, e.g. entries added as [pressed] then
		// [] give the first for {pressed, enabled} and the second for {enabled}.
		final int N = entries.size();
		AnimationEntry match = null;
		for (int i = 0; i < N; i++) {
			AnimationEntry entry = entries.get(i);
			if (StateSet.stateSetMatches(entry.states, state)) {
				match = entry;
				break;
			}
		}
		// Repeated calls that select the same entry do nothing, so a running animation is not
		// restarted.
		if (match != current) {
			if (current != null) {
				stopCurrentAnimation();
			}
			current = match;
			if (match != null) {
				startAnimation(match);
			}
		}
	}

	private void startAnimation(AnimationEntry match) {
		currentAnimation = match.animation;
		View view = getView();
		if (view != null) {
			view.startAnimation(currentAnimation);
		}
	}
	
	/**
	 * The view is cleared only if it still runs our animation, leaving any other animation set on
	 * it untouched.
	 */
	private void stopCurrentAnimation() {
		if (currentAnimation != null) {
			View view = getView();
			if (view != null) {
				if (view.getAnimation() == currentAnimation) {
					view.clearAnimation();
				}
			}
			currentAnimation = null;
		}
	}

	/**
	 * Unlike stopCurrentAnimation, current and currentAnimation are kept, so a later updateState
	 * with the same match will not restart it.
	 */
	public void cancelAnimation() {
		if (currentAnimation != null) {
			View view = getView();
			if (view != null) {
				if (view.getAnimation() == currentAnimation) {
					view.clearAnimation();
				}
			}
		}
	}


	/**
	 * The state array is stored as passed in, not copied.
	 */
	static class AnimationEntry {
		final int[] states;
		final Animation animation;

		private AnimationEntry(int[] states, Animation animation) {
			this.states = states;
			this.animation = animation;
		}
	}
	
}
