/*
 * Drives CustomStickerView with synthetic MotionEvents in a 400x400 layout holding two overlapping
 * stickers, and records each listener callback through a dynamic Proxy as the method name plus the
 * sticker's number. Each test compares that recorded sequence with an expected list. Together they
 * cover which sticker a touch hits when both lie under it, click against double tap, the scale and
 * delete icons on the selected sticker, and touches that miss every sticker.
 */
package appView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomStickerViewTest {
    /**
     * Filled by the proxy handler and cleared at the end of setUp, so only the test's own touches
     * count.
     */
    private final List<String> events = new ArrayList<>();
    private CustomStickerView view;
    private com.xiaopo.flying.sticker.Sticker first;
    private com.xiaopo.flying.sticker.Sticker second;

    /** A 400x400 view with two 100x100 stickers, each shown centred at 100..300. */
    @Before
    public void setUp() {
        view = new CustomStickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        // A call with arguments gets " 1" when its first argument is the first sticker and " 2"
        // otherwise; a call without arguments, such as onOutsideTouched, gets no suffix.
        view.setStickerEventListener((CustomStickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CustomStickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : args[0] == first ? " 1" : " 2"))));
        first = sticker();
        view.addSticker(first);
        second = sticker();
        view.addSticker(second);
        // Drops any callbacks caused by adding the stickers.
        events.clear();
    }

    private static com.xiaopo.flying.sticker.Sticker sticker() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        return new com.xiaopo.flying.sticker.DrawableSticker(drawable);
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; each call builds a fresh single-pointer event
        // with no meta state.
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private boolean tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Returns the view's result for the UP event only.
        return touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void dragMovesTheTopmostStickerAndOutsideTouchesPassOn() {
        // The centre lies on both stickers; the second, added last, is the one reported, and the
        // move shifts it by 100 in x and y.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        // After the drag the second sticker covers 200..400, so 150,150 now hits only the first
        // one.
        tap(150, 150);
        // Separates the next tap in time from the previous one, so it counts as a plain click.
        SystemClock.sleep(1000);
        tap(250, 250);
        // 50,50 misses the first sticker at 100..300 and the moved second one at 200..400, so the
        // view returns false and the touch passes on.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 50, 50));
        assertEquals(List.of("onStickerTouchedDown 2", "onStickerDragFinished 2", "onStickerTouchedDown 1",
                "onStickerClicked 1", "onStickerTouchedDown 2", "onStickerClicked 2", "onOutsideTouched"), events);
    }

    @Test
    public void secondClickSoonAfterIsADoubleTap() {
        // Two taps on the same spot with no pause between them.
        tap(200, 200);
        tap(200, 200);
        assertEquals("onStickerDoubleTapped 2", events.get(4));
    }

    @Test
    public void iconsScaleAndDeleteTheSelectedSticker() {
        // With icons shown, the selected sticker's corners carry the icons that the touches below
        // hit.
        view.setShowIcons(true);
        // The scale icon sits on the bottom-right corner: from 300,300 to 350,350 is 1.5 times
        // the distance from the centre, so the sticker spans 50..350.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 350, 350);
        touch(MotionEvent.ACTION_UP, 350, 350);
        // The delete icon is now on the top-left corner at 50,50.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The second sticker is gone, so the centre tap reaches the first one, still at 100..300.
        tap(200, 200);
        assertEquals(List.of("onStickerZoomFinished 2", "onStickerDeleted 2", "onStickerTouchedDown 1",
                "onStickerClicked 1"), events);
    }

    @Test
    public void outsideTouchDropsTheHandles() {
        view.setShowIcons(true);
        // Misses both stickers, which reports onOutsideTouched and leaves no sticker selected.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Without a selection the top-left corner is no delete icon, just the sticker's edge.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(List.of("onOutsideTouched", "onStickerTouchedDown 2"), events);
    }
}
