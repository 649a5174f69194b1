/*
 * Animated state-list drawable: on each state change it finds the child index matching the new
 * state set and, when the constant state holds a transition for the old and new child keys,
 * selects that transition child and plays it before settling on the target. A running transition
 * is tracked by three fields that are set and cleared together: animation plays it, currentIndex
 * is where it started and pendingIndex is where it ends. jumpToCurrentState and setVisible finish
 * or restart that transition. The constructor runs onStateChange and then jumpToCurrentState, so a
 * new instance shows its current state with no animation.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public final class AnimatedSelectorDrawable extends StatefulDrawable implements TintableDrawable {
  public static final int DEFAULT_INDEX = 0;
  /**
   * Player of the running transition, or null when none runs.
   */
  private Transition animation;
  public StateListState constantState;
  /**
   * Index the running transition started from; -1 when no transition runs.
   */
  private int currentIndex = -1;
  private boolean mutated2;
  /**
   * Index the running transition ends on, and the one selected if it is cut short; -1 when none.
   */
  private int pendingIndex = -1;

  static {
    AnimatedSelectorDrawable.class.getSimpleName();
  }

  @Override
  public final StateListState createConstantState() {
    return new StateListState(constantState, this, null);
  }

  @Override
  public final void setConstantState(ContainerState constantState) {
    // Keeps a typed reference only for a StateListState; other ContainerState kinds leave the
    // earlier reference in place.
    super.setConstantState(constantState);
    if (constantState instanceof StateListState) {
      this.constantState = (StateListState) constantState;
    }
  }

  @Override
  public final void jumpToCurrentState() {
    super.jumpToCurrentState();
    if (animation != null) {
      animation.stop();
      animation = null;
      // Stopping the player and then selecting pendingIndex lands on the target child at once
      // instead of leaving the transition child on screen.
      selectIndex(pendingIndex);
      pendingIndex = -1;
      currentIndex = -1;
    }
  }

  @Override
  public final Drawable mutate() {
    // The flag makes later calls return without mutating again.
    if (!mutated2) {
      super.mutate();
      constantState.mutate();
      mutated2 = true;
    }
    return this;
  }

  @Override
  public final boolean onStateChange(int[] statSet) {
    // findStateIndex maps the state set to a child index; selectedIndex is the index the container
    // shows now.
    int index = constantState.findStateIndex(statSet);
    int fromIndex = selectedIndex;
    boolean z = false;
    transition: {
      if (index != fromIndex) {
        if (animation != null) {
          // a running transition continues from the index it is heading to
          fromIndex = pendingIndex;
          // The new state is the one the transition already heads to, so it keeps running and the
          // change counts as handled.
          if (index == fromIndex) {
            z = true;
            break transition;
          }
          // Returning to the start index while the player can reverse: it plays backwards and
          // pendingIndex takes the start index, so a later jump lands there.
          if (index == currentIndex && animation.canReverse()) {
            animation.reverse();
            pendingIndex = currentIndex;
            currentIndex = index;
            z = true;
            break transition;
          }
          // Any other target cancels the transition, and fromIndex already holds its destination,
          // so a new transition is looked up from there.
          animation.stop();
        }
        animation = null;
        currentIndex = -1;
        pendingIndex = -1;
        StateListState state = constantState;
        int animationIndex = state.getChildIndex(fromIndex);
        int nextAnimationIndex = state.getChildIndex(index);
        // A key of zero from getChildIndex means no transition lookup, so the code falls through
        // to a plain selectIndex.
        if (nextAnimationIndex != 0 && animationIndex != 0) {
          // the low 32 bits hold the transition index, the upper bits hold flags
          int state2 = (int) state.stateDrawables.get(StateListState.packStateKey(animationIndex, nextAnimationIndex), -1L).longValue();
          if (state2 >= 0) {
            // Bit 33 of the same entry is passed as the third FrameAnimationTransition argument.
            boolean is_2 = (state.stateDrawables.get(StateListState.packStateKey(animationIndex, nextAnimationIndex), -1L).longValue() & 8589934592L) != 0;
            selectIndex(state2);
            Drawable current = currentDrawable;
            if (current instanceof AnimationDrawable) {
              // Bit 32 sets z before it becomes the second constructor argument; z is set to true
              // afterwards either way.
              if ((state.stateDrawables.get(StateListState.packStateKey(animationIndex, nextAnimationIndex), -1L).longValue() & 4294967296L) != 0) {
                z = true;
              }
              Transition frameAnimationTransition = new FrameAnimationTransition((AnimationDrawable) current, z, is_2);
              frameAnimationTransition.start();
              animation = frameAnimationTransition;
              // Both ends are recorded so a later state change can tell a repeat, a reversal or a
              // cancel apart.
              currentIndex = fromIndex;
              pendingIndex = index;
              z = true;
              break transition;
            } else if (current instanceof AnimatedVectorDrawableSupport) {
              Transition runableTransition = new ServiceRunner((AnimatedVectorDrawableSupport) current);
              runableTransition.start();
              animation = runableTransition;
              currentIndex = fromIndex;
              pendingIndex = index;
              z = true;
              break transition;
            } else if (current instanceof Animatable) {
              Transition animatableTransition = new AnimatableWrapper((Animatable) current);
              animatableTransition.start();
              animation = animatableTransition;
              currentIndex = fromIndex;
              pendingIndex = index;
              z = true;
              break transition;
            }
          }
        }
        // No transition played, so the target child is selected directly.
        if (selectIndex(index)) {
          z = true;
        }
      }
    }
    Drawable current2 = currentDrawable;
    // The state is also passed to the shown child; the result is true if either the selection or
    // the child changed.
    return current2 != null ? current2.setState(statSet) | z : z;
  }

  @Override
  public final boolean setVisible(boolean z, boolean z2) {
    boolean visible = super.setVisible(z, z2);
    // A running transition reacts only when visibility changed or a restart was asked for:
    // becoming visible starts it again, hiding finishes it.
    if (animation != null && (visible || z2)) {
      if (z) {
        animation.start();
      } else {
        jumpToCurrentState();
      }
    }
    return visible;
  }

  /**
   * Wraps a new state built from the given one, tied to this drawable and resources, then settles
   * on the current state without animating.
   */
  public AnimatedSelectorDrawable(StateListState constantstate, Resources resources) {
    super(null);
    setConstantState(new StateListState(constantstate, this, resources));
    onStateChange(getState());
    jumpToCurrentState();
  }

  public AnimatedSelectorDrawable() {
    this(null, null);
  }

  @Override
  public final boolean isStateful() {
    // Always stateful, so state changes keep reaching onStateChange.
    return true;
  }
}
