/*
 * Manages the overlay shown over a running game: a draggable float button and a full-screen panel
 * of shortcut icons, each added to the WindowManager as a phone-type window. The owning service
 * calls setHandler, createWindows and startTimer in that order. The timer fires MonitorTask every
 * 500 ms, and each tick reaches updateFloatState on the handler's thread. updateFloatState looks
 * up the foreground package in the game store, keeps the match in the static currentItem, and
 * greys out or enables icons from that item's service string. The click listeners read currentItem
 * to open screens for the game, and removeViews stops the timer and detaches both windows.
 */
package com.brimemex.ptbuskits.service;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.PTBUSApplication;
import com.brimemex.ptbuskits.common.DisplayUtil;
import com.brimemex.ptbuskits.storage.bean.FloatItemBean;
import com.brimemex.ptbuskits.storage.store.FloatingGameStore;

import java.sql.SQLException;
import java.util.List;
import java.util.Timer;

public class FloatMonitoringForTheApp {
  /**
   * This is the period in milliseconds between foreground checks. Each check runs a
   * getRunningTasks call and a store lookup.
   */
  private static final int REFRESH_INTERVAL = 500;

  // float button scale
  float scale = 0;

  boolean enabled = false;

  // declare windows and layout parameters
  private WindowManager windowManager = null;

  /**
   * The button window's params are the application's portrait params object, and they are changed
   * in place by createWindows.
   */
  private LayoutParams floatParams = null;

  /**
   * The panel window's params are the application's landscape params object, also changed in
   * place.
   */
  private LayoutParams containerParams = null;

  private MyFloatImageView floatButton = null;

  /**
   * This field is package-private because the toggle and container listeners change the panel's
   * visibility directly.
   */
  FloatLayout floatPanel = null;

  private ImageView stratButton;
  private ImageView cardButton;
  private ImageView instanceButton;
  private ImageView recruitButton;
  private ImageView censusButton;
  private ImageView bbsButton;
  private ImageView settingButton;
  private LinearLayout containerLayout;
  private LinearLayout floatLayout;

  // handler
  Handler handler = null;

  // context
  Context context = null;

  // Timer
  Timer timer = null;

  // my float item
  static FloatItemBean currentItem;

  /**
   * The store is static so the static findForegroundItem can use it. It is assigned only in
   * createWindows, so lookups need createWindows to have run first.
   */
  private static FloatingGameStore gameStore;

  public FloatMonitoringForTheApp(Context inContext) {
    context = inContext;
  }

  /**
   * This must be called before startTimer, because MonitorTask sends every tick through this
   * handler. The view updates then run on the handler's looper thread.
   */
  public void setHandler(Handler inHandler) {
    handler = inHandler;
  }

  public void showFloatButton() {
    // This is a no-op before createWindows or after removeViews, when the button is null.
    if (floatButton != null) {
      floatButton.setVisibility(View.VISIBLE);
    }
  }

  /** 构造悬浮窗地方 **/
  public void createWindows() {

    // A new store replaces the shared static one on each call.
    gameStore = new FloatingGameStore(context.getApplicationContext());

    DisplayMetrics metric = new DisplayMetrics();
    int width = metric.widthPixels;
    int height = metric.heightPixels;

    // The window manager must be set before computeScale, which reads the display through it.
    windowManager =
        (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

    floatParams =
        ((PTBUSApplication) context.getApplicationContext())
            .getPortraitParams();

    containerParams =
        ((PTBUSApplication) context.getApplicationContext())
            .getLandscapeParams();

    // 计算比例
    computeScale();

    // Float Button

    floatButton = new MyFloatImageView(context.getApplicationContext());
    // The button stays hidden until updateFloatState finds a game whose id is non-empty.
    floatButton.setVisibility(View.GONE);
    // Button的params...
    floatParams.type = LayoutParams.TYPE_PHONE;
    floatParams.format = PixelFormat.RGBA_8888;
    // NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it. NOT_FOCUSABLE
    // keeps key input with the game.
    floatParams.flags =
        LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
    // With top-left gravity, x and y are pixel offsets from the top-left corner; MyFloatImageView
    // rewrites them while dragging.
    floatParams.gravity = Gravity.LEFT | Gravity.TOP;
    floatParams.x = 0;
    floatParams.y = 0;
    // The size is 40 dp converted to pixels, so the button keeps the same physical size on any
    // density.
    int buttonSize =
        DisplayUtil.dpToPx(context.getApplicationContext(), 40);
    floatParams.width = buttonSize;
    floatParams.height = buttonSize;

    // Float Container
    containerParams.type = LayoutParams.TYPE_PHONE;
    containerParams.format = PixelFormat.RGBA_8888;
    containerParams.flags =
        LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
    containerParams.gravity = Gravity.CENTER;
    containerParams.x = 0;
    containerParams.y = 0;
    // The panel covers the whole screen, so a tap outside the icons hits containerLayout, which
    // hides the panel.
    containerParams.width = LayoutParams.MATCH_PARENT;
    containerParams.height = LayoutParams.MATCH_PARENT;

    // Float Layout
    floatPanel =
        new FloatLayout(context.getApplicationContext());
    // The panel starts hidden; FloatToggleListener shows it when the button is tapped.
    floatPanel.setVisibility(View.GONE);

    containerLayout =
        (LinearLayout) floatPanel.findViewById(R.id.float_container);
    floatLayout = (LinearLayout) floatPanel.findViewById(R.id.float_layout);

    stratButton = (ImageView) floatPanel.findViewById(R.id.float_strat);
    cardButton = (ImageView) floatPanel.findViewById(R.id.float_card);
    instanceButton = (ImageView) floatPanel.findViewById(R.id.float_instance);
    recruitButton = (ImageView) floatPanel.findViewById(R.id.float_recruit);
    censusButton = (ImageView) floatPanel.findViewById(R.id.float_census);
    bbsButton = (ImageView) floatPanel.findViewById(R.id.float_bbs);
    settingButton = (ImageView) floatPanel.findViewById(R.id.float_setting);

    // Each listener gets this monitor so it can reach the context and the panel.
    stratButton.setOnClickListener(new StratClickListener(this));

    cardButton.setOnClickListener(new CardClickListener(this));

    instanceButton.setOnClickListener(new InstanceClickListener(this));

    recruitButton.setOnClickListener(new RecruitClickListener(this));

    censusButton.setOnClickListener(new CensusClickListener(this));

    bbsButton.setOnClickListener(new ForumClickListener(this));

    settingButton.setOnClickListener(new SettingClickListener(this));

    containerLayout.setOnClickListener(new ContainerClickListener(this));

    floatLayout.setOnClickListener(new CoreClickListener(this));

    windowManager.addView(floatButton, floatParams);
    windowManager.addView(floatPanel, containerParams);

    // MyFloatImageView keeps this listener itself and calls it only for a release within 5 px of
    // the press, so a drag does not toggle the panel.
    floatButton.setOnClickListener(new FloatToggleListener(this));
  }

  // 计算比例scale
  private void computeScale() {
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    System.out.println("屏幕密度=" + metrics.density);
    // scale works out to density divided by 1.5. For example, a density of 3.0 gives 3.0 / 3 * 2 =
    // 2.0, and 1.5 gives 1.0.
    scale = metrics.density;
    scale = scale / 3;
    scale = scale * 2;

  }

  public void startTimer() {
    // The first tick runs after 1 ms, then one every 500 ms. removeViews cancels only the Timer
    // stored by the latest call.
    timer = new Timer();
    timer.schedule(new MonitorTask(this), 1, REFRESH_INTERVAL);
  }

  public static FloatItemBean findForegroundItem(Context context) {
    ActivityManager manager =
        (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
    // Asking for one task returns at most the most recent one, whose top activity is the app in
    // front.
    List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1);

    if (taskList.size() > 0) {
      String packageName = taskList.get(0).topActivity.getPackageName();

      FloatItemBean floatItemBean;
      try {
        // Returns the store's result for that package. It returns null when there is no running
        // task or when the lookup throws SQLException, which is printed and swallowed.
        floatItemBean = gameStore.findItemByPackage(packageName);
        return floatItemBean;
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  /**
   * 根据游戏的状态，来更新浮动窗口、浮动按钮的状态，是否显示，显示什么内容。
   */
  public void updateFloatState() {

    // currentItem is overwritten on every tick, so the click listeners always act on the game in
    // front at the time of the last check.
    currentItem = findForegroundItem(context);
    if (currentItem == null) {
      floatButton.setVisibility(View.GONE);
      floatPanel.setVisibility(View.GONE);
    } else {
      Log.d("RobinT", "Start float " + currentItem.id);
      // After removeViews, floatButton is null, so an item with an id leaves everything unchanged.
      if (!StringUtil.isNullOrEmpty(currentItem.id)
          && floatButton != null) {

        Log.d("RobinT", "Start float id=" + currentItem.id);

        String serviceString = currentItem.service;

        // Every icon is reset to grey and unclickable first, so icons enabled for a previous game
        // do not carry over. The settings icon only gets its normal image.
        stratButton.setImageResource(R.drawable.float_strat_gray);
        stratButton.setClickable(false);
        cardButton.setImageResource(R.drawable.float_card_gray);
        cardButton.setClickable(false);
        bbsButton.setImageResource(R.drawable.float_bbs_gray);
        bbsButton.setClickable(false);
        recruitButton.setImageResource(R.drawable.float_recurit_gray);
        recruitButton.setClickable(false);
        settingButton.setImageResource(R.drawable.float_setting);
        censusButton.setImageResource(R.drawable.float_census_gray);
        censusButton.setClickable(false);
        instanceButton.setImageResource(R.drawable.float_strat_gray);
        instanceButton.setClickable(false);

        // Matching is by substring. For example, a service of "精彩攻略,论坛" enables only the strat and
        // forum icons, and the rest stay grey.
        if (serviceString.contains("精彩攻略")) {
          stratButton.setImageResource(R.drawable.float_strat);
          stratButton.setClickable(true);
        }

        if (serviceString.contains("卡牌资料")) {
          cardButton.setImageResource(R.drawable.float_card);
          cardButton.setClickable(true);
        }

        if (serviceString.contains("论坛")) {
          bbsButton.setImageResource(R.drawable.float_bbs);
          bbsButton.setClickable(true);
        }

        if (serviceString.contains("副本")) {
          instanceButton.setImageResource(R.drawable.float_instance);
          instanceButton.setClickable(true);
        }

        if (serviceString.contains("招募")) {
          recruitButton.setImageResource(R.drawable.float_recruit);
          recruitButton.setClickable(true);
        }

        if (serviceString.contains("礼包")) {

        }

        if (serviceString.contains("卡牌统计")) {
          censusButton.setImageResource(R.drawable.float_census);
          censusButton.setClickable(true);
        }

        // Only the button is shown; the panel keeps whatever visibility it had.
        floatButton.setVisibility(View.VISIBLE);

        Log.e("RobinT", "floatItemBean.name=" + currentItem.name);
        Log.e("RobinT", "floatItemBean.service=" + currentItem.service);
        Log.e("RobinT",
            "floatItemBean.packagename=" + currentItem.packagename);

      } else if (StringUtil.isNullOrEmpty(currentItem.id)) {
        // A matched item with an empty id hides both windows, as when no game is in front.
        floatButton.setVisibility(View.GONE);
        floatPanel.setVisibility(View.GONE);
      }
    }
  }

  /** 退出时，关闭窗口 **/
  public void removeViews() {
    if (timer != null) {
      // The timer is cancelled before the handler is cleared, so no new tick can be posted after
      // the clear.
      timer.cancel();
    }
    // A tick already posted would otherwise reach updateFloatState after the views are gone.
    handler.removeCallbacksAndMessages(null);

    // Both views are detached before their fields are nulled, because removeView needs the same
    // view objects that were added.
    windowManager.removeView(floatButton);
    windowManager.removeView(floatPanel);

    floatButton = null;
    floatPanel = null;
  }

}
