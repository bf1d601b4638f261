/*
 * Manages the caption row under a TextInputLayout, where an error view and a helper-text view
 * share one frame and are shown one at a time. addIndicatorView builds a horizontal row holding a
 * weighted frame on first use; indices 0 and 1 go into that frame and others sit beside it.
 * captionState is what is showing and pendingState is what should show. updateIndicators chooses
 * pendingState, and switchCaptionState moves between the two, either through a fade and slide
 * AnimatorSet whose end listener commits captionState, or at once. After each switch the layout's
 * y, A and H methods are called.
 */
package app.inputfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import animatorsets.AnimatorSets;

import com.taldario.vast.R;
import com.google.android.material.textfield.TextInputLayout;

import fontscale.FontScale;

import interpolation.Interpolators;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper Text Controller used to update the TextInputLayout indicator area.
 */
public final class HelperTextController {
  /**
   * Length in milliseconds of the slide-in; the fade uses 167 ms, so the slide outlasts the alpha
   * change by 50 ms.
   */
  private static final int ANIMATION_DURATION = 217;

  public final Context context;
  public final TextInputLayout inputLayout;

  /**
   * Created by the first addIndicatorView call and null until then, which removeIndicatorView and
   * updateIndicatorPadding check.
   */
  public LinearLayout indicatorArea;
  /**
   * Set while a switchCaptionState animation runs and cleared in its end listener, so
   * cancelCaptionAnimator acts only on a running set.
   */
  @Nullable public Animator captionAnimator;

  /**
   * Number of indicator views added; removeIndicatorView hides the whole row when it drops to
   * zero.
   */
  public int captionViewCount;
  public FrameLayout captionFrame;
  /**
   * Caption type currently on screen, one of the CAPTION_INDICATOR_TYPE constants; only
   * switchCaptionState changes it, at animation end or at once when not animated.
   */
  public int captionState;

  public boolean errorEnabled;
  public TextView errorView;
  public CharSequence errorText;
  /**
   * Target caption type; shouldAnimateCaption compares it with captionState, and shouldShowError
   * requires it to be the error type.
   */
  public int pendingState;

  public CharSequence helperText;
  public boolean helperTextEnabled;
  public TextView helperView;

  public Typeface typeface;
  public int errorTextAppearance;
  public ColorStateList errorTextColors;
  public int helperTextAppearance;
  public ColorStateList helperTextColors;
  /**
   * Pixel distance a newly shown caption slides down from, read once from resources.
   */
  public final float captionTranslationY;
  public CharSequence hintText;

  public HelperTextController(@NonNull TextInputLayout inputLayout) {
    this.context = inputLayout.getContext();
    this.inputLayout = inputLayout;
    captionTranslationY =
        context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
  }

  /**
   * Index 0 or 1 goes into the shared caption frame; any other index is added beside the frame at
   * wrap-content size. Example: adding at index 1 and then at index 2 leaves the frame and one
   * more child in the row, with captionViewCount at 2.
   */
  public void addIndicatorView(TextView indicatorView, int index) {
    // Both containers are created together, so this block runs only on the first call.
    if (indicatorArea == null && captionFrame == null) {
      indicatorArea = new LinearLayout(context);
      indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
      inputLayout.addView(
          indicatorArea, LinearLayout.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      captionFrame = new FrameLayout(context);
      // Width 0 with weight 1 gives the caption frame all the space the other indicator views
      // leave over.
      LinearLayout.LayoutParams captionParams =
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
      indicatorArea.addView(captionFrame, captionParams);

      // Padding is taken from the edit text, so it is only set here once an edit text is attached.
      if (inputLayout.getEditText() != null) {
        updateIndicatorPadding();
      }
    }

    if (isCaptionView(index)) {
      captionFrame.setVisibility(View.VISIBLE);
      captionFrame.addView(indicatorView);
    } else {
      LinearLayout.LayoutParams captionParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      indicatorArea.addView(indicatorView, captionParams);
    }

    // The row is shown again even if removeIndicatorView hid it when the count reached zero.
    indicatorArea.setVisibility(View.VISIBLE);
    captionViewCount++;
  }

  /**
   * Lines the indicator row up with the edit text: normally start and end padding match the edit
   * text and the top uses the default dimension. At a font scale of 1.3 or more, fixed dimensions
   * replace all three. Bottom padding is always zero, and nothing happens before the row and the
   * edit text exist.
   */
  public void updateIndicatorPadding() {
    if (indicatorArea != null && inputLayout.getEditText() != null) {
      EditText editText = inputLayout.getEditText();
      boolean isFontScaleAtLeast1_3 = FontScale.isAtLeast1_3(context);

      int paddingStart = resolvePadding(isFontScaleAtLeast1_3,
          R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingStart(editText));
      int paddingTop = resolvePadding(isFontScaleAtLeast1_3, R.dimen.material_helper_text_font_1_3_padding_top,
          context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top));
      int paddingEnd = resolvePadding(isFontScaleAtLeast1_3,
          R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingEnd(editText));

      int paddingBottom = 0;
      ViewCompat.setPaddingRelative(indicatorArea, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
  }

  /** Returns whether this TextView will be the caption view; indices 0 and 1 go into the caption frame. */
  private boolean isCaptionView(int indicatorViewType) {
    return indicatorViewType == 0
      || indicatorViewType == 1;
  }

  /**
   * Cancelling a running set also runs its end listener, which commits the target captionState and
   * clears captionAnimator.
   */
  public void cancelCaptionAnimator() {
    if (captionAnimator != null) {
      captionAnimator.cancel();
    }
  }

  /**
   * Adds animators only when this caption's type is the one leaving or the one arriving. Both get
   * a fade, to alpha 1 for the arrival and to 0 for the departure. Only the arrival also slides
   * from -captionTranslationY to 0. A null or disabled view adds nothing.
   */
  public final void addCaptionAnimators(
      List<Animator> animators,
      boolean captionEnabled,
      TextView captionView,
      int captionViewType,
      int captionToHide,
      int captionToShow) {
    if (captionView == null || !captionEnabled) {
      return;
    }
    if (captionViewType == captionToShow || captionViewType == captionToHide) {
      boolean captionDisplayed = captionViewType == captionToShow;
      ObjectAnimator alphaAnimator =
          ObjectAnimator.ofFloat(captionView, View.ALPHA, captionDisplayed ? 1f : 0f);
      alphaAnimator.setDuration(167L);
      alphaAnimator.setInterpolator(Interpolators.FADE);
      animators.add(alphaAnimator);
      if (captionViewType == captionToShow) {
        ObjectAnimator transYAnimator =
            ObjectAnimator.ofFloat(
                captionView, View.TRANSLATION_Y, -captionTranslationY, 0f);
        transYAnimator.setDuration(ANIMATION_DURATION);
        transYAnimator.setInterpolator(Interpolators.SLIDE);
        animators.add(transYAnimator);
      }
    }
  }

  /**
   * Returns whether we should animate changes in the 'error' state, for example between 'error is
   * displayed' and 'error is not displayed'.
   */
  public final boolean shouldAnimateCaption(@Nullable TextView captionView, @Nullable CharSequence newText) {
    // Animates only when the layout is laid out and enabled and something visible changes: the
    // target differs from the current state, there is no caption view, or the text differs.
    // Example: same text with pendingState equal to captionState gives false.
    return ViewCompat.isLaidOut(inputLayout)
        && this.inputLayout.isEnabled()
        && (pendingState != this.captionState
            || captionView == null
            || !TextUtils.equals(captionView.getText(), newText));
  }

  public final void switchCaptionState(
      final int previousType, final int indicatorViewState, boolean animationEnabled) {
    // With no change of type, nothing is animated or hidden, and the layout calls at the end are
    // skipped too.
    if (indicatorViewState == previousType) {
      return;
    }

    if (animationEnabled) {
      AnimatorSet animatorSet = new AnimatorSet();
      // Stored so a later updateIndicators can cancel it before starting another switch.
      captionAnimator = animatorSet;
      List<Animator> animators = new ArrayList<>();
      addCaptionAnimators(
          animators, helperTextEnabled, helperView, CAPTION_INDICATOR_TYPE_HELPER_TEXT, previousType, indicatorViewState);
      addCaptionAnimators(
          animators, errorEnabled, errorView, CAPTION_INDICATOR_TYPE_ERROR, previousType, indicatorViewState);
      AnimatorSets.playTogether(animatorSet, animators);

      // Set its text to null after fade-out has finished, to minimize noticeability.
      final TextView captionViewFromState = getCaptionView(previousType);
      final TextView captionViewToState = getCaptionView(indicatorViewState);

      // The target is made visible at start so its fade-in can be seen. At the end the state is
      // committed, the previous view is hidden, an outgoing error loses its text, and the target
      // is reset to full opacity and no offset in case the animation was cut short.
      animatorSet.addListener(
          new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
              if (captionViewToState != null) {
                captionViewToState.setVisibility(View.VISIBLE);
              }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
              captionState = indicatorViewState;
              captionAnimator = null;
              if (captionViewFromState != null) {
                captionViewFromState.setVisibility(View.INVISIBLE);
                if (previousType == CAPTION_INDICATOR_TYPE_ERROR && errorView != null) {
                  errorView.setText(null);
                }
              }

              if (captionViewToState != null) {
                captionViewToState.setTranslationY(0f);
                captionViewToState.setAlpha(1f);
              }
            }
          });
      animatorSet.start();
    } else {
      // Without animation the target appears at full alpha and the previous caption is hidden at
      // once, and captionState is set here instead of in a listener.
      if (indicatorViewState != previousType) {
        if (indicatorViewState != HelperTextController.CAPTION_INDICATOR_TYPE_NONE) {
          TextView captionView = getCaptionView(indicatorViewState);
          if (captionView != null) {
            // Make sure the indicator is fully opaque and visible if it shouldn't animate.
            captionView.setVisibility(View.VISIBLE);
            captionView.setAlpha(1f);
          }
        }
        if (previousType != HelperTextController.CAPTION_INDICATOR_TYPE_NONE) {
          TextView captionView = getCaptionView(previousType);
          if (captionView != null) {
            // Make sure the indicator view is not visible and remove its text if it shouldn't animate.
            captionView.setVisibility(View.INVISIBLE);
            if (previousType == HelperTextController.CAPTION_INDICATOR_TYPE_ERROR) {
              captionView.setText(null);
            }
          }
        }
        captionState = indicatorViewState;
      }
    }
    // These calls run on both paths, so with animation they happen before the switch has visibly
    // finished.
    inputLayout.y();
    inputLayout.A(animationEnabled, /* force= */ false);
    inputLayout.H();
  }

  /**
   * True only while error is the target, an error view exists and the error text is non-empty.
   * updateIndicators clears errorText, so after that call this is false until the text is set
   * again.
   */
  public boolean shouldShowError() {
    return pendingState == CAPTION_INDICATOR_TYPE_ERROR
        && errorView != null
        && !TextUtils.isEmpty(errorText);
  }

  /**
   * Error and helper types return their views, which may still be null; NONE and any unknown value
   * return null.
   */
  @Nullable
  public final TextView getCaptionView(int indicatorsState) {
    switch (indicatorsState) {
      case HelperTextController.CAPTION_INDICATOR_TYPE_ERROR:
        return errorView;
      case HelperTextController.CAPTION_INDICATOR_TYPE_HELPER_TEXT:
        return helperView;
      case HelperTextController.CAPTION_INDICATOR_TYPE_NONE:
      default:
        return null;
    }
  }

  public int getErrorTextCurrentColor() {
    return errorView != null ? errorView.getCurrentTextColor() : -1;
  }

  /**
   * Picks the large-font dimension resource or the given default; the resource is read only when
   * the font scale is at least 1.3.
   */
  public final int resolvePadding(boolean isFontScaleAtLeast1_3, int fontScalePaddingResId, int defaultPadding) {
    return isFontScaleAtLeast1_3 ? this.context.getResources().getDimensionPixelSize(fontScalePaddingResId) : defaultPadding;
  }

  /**
   * Clears the error text and stops any running animation, then picks a target. A showing error is
   * replaced by the helper text if it is enabled and non-empty, otherwise by nothing. Example:
   * captionState ERROR with helper text present gives pendingState HELPER_TEXT and a switch from 1
   * to 2. In other states pendingState is left as it was.
   */
  public void updateIndicators() {
    errorText = null;
    cancelCaptionAnimator();

    // Decide which message to display, since they can't be displayed at the same time.
    if (captionState == HelperTextController.CAPTION_INDICATOR_TYPE_ERROR) {
      if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
        pendingState = HelperTextController.CAPTION_INDICATOR_TYPE_HELPER_TEXT;
      } else {
        pendingState = HelperTextController.CAPTION_INDICATOR_TYPE_NONE;
      }
    }

    // The animation check uses errorView against the now-null errorText, so an error view that
    // still holds text counts as changed.
    switchCaptionState(captionState, pendingState, shouldAnimateCaption(errorView, errorText));
  }

  /**
   * Index 0 or 1 is removed from the caption frame and others from the row. The count drops even
   * if the view was not present, and at zero the row is hidden.
   */
  public void removeIndicatorView(TextView indicatorView, int index) {
    if (indicatorArea == null) {
      return;
    }
    if (isCaptionView(index) && captionFrame != null) {
      captionFrame.removeView(indicatorView);
    } else {
      indicatorArea.removeView(indicatorView);
    }

    captionViewCount--;
    if (captionViewCount == 0) {
      indicatorArea.setVisibility(View.GONE);
    }
  }

  /**
   * Caption types held in captionState and pendingState; NONE shows no caption view.
   */
  public static final int CAPTION_INDICATOR_TYPE_NONE = 0;
  public static final int CAPTION_INDICATOR_TYPE_ERROR = 1;
  public static final int CAPTION_INDICATOR_TYPE_HELPER_TEXT = 2;
}
