package popup.menu.action;

/**
 * Stand-in for the outside popup menu library: told which item of which menu was clicked.
 */
public interface OnItemClickListener {
	void onItemClick(ActionMenu source, int position, int actionId);
}
