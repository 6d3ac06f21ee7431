package popup.menu.action;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the outside popup menu library: one entry of an {@link ActionMenu}, an id handed
 * to the listener on click, an icon and an optional title.
 */
public class ActionMenuItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;

	public ActionMenuItem(int actionId, Drawable icon) {
		this(actionId, null, icon);
	}

	public ActionMenuItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
