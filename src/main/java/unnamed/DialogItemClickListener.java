package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * This is the listener class that gets called when user clicks on an item of a dialog with list
 * items.
 */
final class DialogItemClickListener implements AdapterView.OnItemClickListener {
  final DialogParams builder;
  final DialogController dialog;

  public DialogItemClickListener(DialogParams builder, DialogController dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    DialogController dialog = this.dialog;
    // The listener gets the dialog and the clicked position.
    builder.clickListener.onClick(dialog.dialog, position);

    // A single-choice list stays open after a click so the choice can change; other lists close.
    if (!builder.singleChoice) {
      dialog.dialog.dismiss();
    }
  }
}
