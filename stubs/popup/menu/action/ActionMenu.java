package popup.menu.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the outside popup menu library: a popup over its anchor that shows each item's
 * icon, and its title where one is given. A click calls the listener with the item's position and
 * id, then closes the popup.
 */
public class ActionMenu {
	private final Context context;
	private final LinearLayout list;
	private final PopupWindow window;
	private OnItemClickListener listener;

	/**
	 * @param orientation 0 lays the items out in a row, 1 in a column
	 * @param width popup width in pixels, 0 to wrap the items
	 */
	public ActionMenu(Context context, int orientation, int width) {
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		window = new PopupWindow(list, width == 0 ? LayoutParams.WRAP_CONTENT : width,
				LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		window.setOutsideTouchable(true);
	}

	/** The library's look and animation; this stand-in has a single look. */
	public void setStyle(int style) {
	}

	public void addItem(final ActionMenuItem item) {
		final int position = list.getChildCount();
		LinearLayout row = new LinearLayout(context);
		row.setPadding(8, 8, 8, 8);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(item.getIcon());
		row.addView(icon);
		if (item.getTitle() != null) {
			TextView title = new TextView(context);
			title.setText(item.getTitle());
			title.setTextColor(Color.WHITE);
			title.setPadding(8, 0, 0, 0);
			row.addView(title);
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(ActionMenu.this, position, item.getActionId());
				}
				window.dismiss();
			}
		});
		list.addView(row);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
