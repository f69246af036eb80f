/*
 * Builds the popup "more" menus for list items. Each builder starts from MenuUtils.createMenu and
 * adds items with an id, an order value, a title and an icon. Android sorts menu items by order
 * value, so the numbers, not the call sequence, decide the displayed order. The values are
 * favourite 0, download 1, add-to 2, share 3, info 4, delete 5 and report 6.
 */
package app.util;

import android.content.Context;
import android.view.Menu;

import com.zaltatro.common.R;
import com.zaltatro.page.core.KGFrameworkFragment;

public class MenuFactory {
	public static Menu createMenuForFragment(KGFrameworkFragment fragment){
		// Builds from the fragment's context, giving the same items as createTrackMenu.
		return createTrackMenu(fragment.getContext());
	}
	public static Menu createTrackMenu(Context context){
		Menu menu = MenuUtils.createMenu(context);
		addFavItem(menu, 0);
		menu.add(Menu.NONE,R.id.pop_rightmenu_download,1,R.string.pop_rightmenu_download).setIcon(R.drawable.list_more_icon_download);
		menu.add(Menu.NONE,R.id.pop_rightmenu_addto,2,R.string.pop_rightmenu_addto).setIcon(R.drawable.list_more_icon_add);
		menu.add(Menu.NONE,R.id.pop_rightmenu_shareto,3,R.string.pop_rightmenu_share).setIcon(R.drawable.list_more_icon_share);
		menu.add(Menu.NONE,R.id.pop_rightmenu_info,4,R.string.pop_rightmenu_info).setIcon(R.drawable.list_more_icon_details);
		return menu;
	}
	public static Menu createUploadMenu(Context context){
		Menu menu = MenuUtils.createMenu(context);
		addFavItem(menu, 0);
		menu.add(Menu.NONE,R.id.pop_rightmenu_addto,2,R.string.pop_rightmenu_addto).setIcon(R.drawable.list_more_icon_add);
		// Added after add-to, but its order of 1 still places it before add-to. It reuses the
		// download id with the upgrade title.
		menu.add(Menu.NONE,R.id.pop_rightmenu_download,1,R.string.pop_rightmenu_upgrade).setIcon(R.drawable.list_more_icon_download);
		menu.add(Menu.NONE,R.id.pop_rightmenu_shareto,3,R.string.pop_rightmenu_share).setIcon(R.drawable.list_more_icon_share);
		menu.add(Menu.NONE,R.id.pop_rightmenu_info,4,R.string.pop_rightmenu_info).setIcon(R.drawable.list_more_icon_details);
		// Delete shares order 4 with info in this menu. Among items of equal order, Android keeps
		// insertion order, so delete appears after info.
		menu.add(Menu.NONE,R.id.pop_rightmenu_delete,4,R.string.pop_rightmenu_delete).setIcon(R.drawable.list_more_icon_delete);
		return menu;
	}
	/**
	 * Produces the same delete and report items, with the same orders, as createReportMenu.
	 */
	public static Menu createDeleteReportMenu(Context context) {
		Menu menu = MenuUtils.createMenu(context);
		menu.add(Menu.NONE, R.id.pop_rightmenu_delete, 5, R.string.pop_rightmenu_delete).setIcon(R.drawable.list_more_icon_delete);
		menu.add(Menu.NONE, R.id.pop_rightmenu_report, 6, R.string.pop_rightmenu_report).setIcon(R.drawable.list_more_icon_report);
		return menu;
	}

	public static Menu createReportMenu(Context context){
		Menu menu = MenuUtils.createMenu(context);
		menu.add(Menu.NONE,R.id.pop_rightmenu_delete,5,R.string.pop_rightmenu_delete).setIcon(R.drawable.list_more_icon_delete);
		menu.add(Menu.NONE,R.id.pop_rightmenu_report,6,R.string.pop_rightmenu_report).setIcon(R.drawable.list_more_icon_report);
		return menu;
	}
	public static Menu createFavReportMenu(Context context){
		Menu menu = MenuUtils.createMenu(context);
		// The title is a literal string rather than a string resource, so it is not taken from
		// R.string like the others.
		menu.add(Menu.NONE,R.id.pop_rightmenu_addto,2, "添加到“我喜欢的共享嗨曲”").setIcon(R.drawable.list_more_icon_add);
		menu.add(Menu.NONE,R.id.pop_rightmenu_report,6,R.string.pop_rightmenu_report).setIcon(R.drawable.list_more_icon_report);
		return menu;
	}
	public static Menu createDeleteOnlyMenu(Context context){
		Menu menu = MenuUtils.createMenu(context);
		menu.add(Menu.NONE,R.id.pop_rightmenu_delete,5,R.string.pop_rightmenu_delete).setIcon(R.drawable.list_more_icon_delete);
		return menu;
	}

	public static Menu createMenuWithDelete(Context context){
		// Starts from the full track menu and appends delete. Its order of 5 places it after info.
		Menu menu = createTrackMenu(context);
		menu.add(Menu.NONE, R.id.pop_rightmenu_delete, 5, R.string.pop_rightmenu_delete).setIcon(R.drawable.list_more_icon_delete);
		return menu;
	}
	/**
	 * The caller chooses the position of the favourite item; every builder here passes 0 so that
	 * it comes first.
	 */
	public static void addFavItem(Menu target,int order){
		target.add(Menu.NONE,R.id.pop_rightmenu_addmyfav,order,R.string.pop_rightmenu_addfav).setIcon(R.drawable.list_more_icon_collect);
	}
}
