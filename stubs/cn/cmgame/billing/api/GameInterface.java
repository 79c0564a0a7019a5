package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for China Mobile's game billing SDK, which no registry serves. It charges nothing and
 * answers unpaid: every billing fails and no item is activated, unless a test's own call to
 * setActivateFlag marks it paid. The exit question is a plain dialog.
 */
public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	private static final HashSet<String> PAID = new HashSet<String>();

	/** What was asked of the stand-in, oldest first: billing indexes and "more games". */
	public static final List<String> ASKED = new ArrayList<String>();

	private static final Handler UI = new Handler(Looper.getMainLooper());

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Only tests call this: it marks a billing index as paid or unpaid. */
	public static void setActivateFlag(String billingIndex, boolean paid) {
		if (paid) {
			PAID.add(billingIndex);
		} else {
			PAID.remove(billingIndex);
		}
	}

	public static boolean getActivateFlag(String billingIndex) {
		return PAID.contains(billingIndex);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, BillingCallback callback) {
		ASKED.add(billingIndex);
		if (PAID.contains(billingIndex)) {
			callback.onBillingSuccess(billingIndex);
		} else {
			callback.onBillingFail(billingIndex);
		}
	}

	public static void viewMoreGames(final Context context) {
		ASKED.add("more");
		UI.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "More games", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		UI.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("退出游戏？").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
