/*
 * Robolectric tests drive the address list and the add-or-change screen through real clicks, then
 * check toasts, result codes and the intents each screen starts. Before each test, setUp runs
 * StandIn.start and puts user 7 into the preferences. After that, the list screen shows two
 * addresses. list waits for those two rows, and row lays the list out so its children exist.
 * openForChange chains list, a long press, the dialog's change button and the started intent into
 * a ready edit screen. The change, spaces and delete tests reuse that edit screen.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.shop.AddressAddOrUpdataActivity;
import com.velvetia.gameguess.activity.shop.AddressManagerActivity;
import com.velvetia.gameguess.mode.AddressResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: list, choose, set default, add, change, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Shop.login writes user id 7 and sign s7 into the preferences before any test builds its
        // screen.
        Shop.login();
    }

    private static ListView list(AddressManagerActivity activity) {
        ListView list = activity.findViewById(R.id.lv_address_show);
        // Blocks until the adapter holds exactly two rows, so every test using this helper relies
        // on the address load giving two entries.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    /** The laid-out row (a long press needs the row in its list). */
    private static View row(ListView list, int position) {
        // Measuring at exactly 480 by 800 and then laying out gives the ListView real children. A
        // list that was never laid out has no children, and getChildAt would return null for any
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void anAddressIsChosenForTheOrder() {
        // With comefrom set to 1, the screen returns a choice. Selecting row 1 and pressing
        // confirm must finish with the activity's own resultCode and carry the second address, id
        // 42, as the serializable extra.
        Intent intent = new Intent().putExtra("comefrom", 1);
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        ListView list = list(activity);
        // The row view comes straight from the adapter rather than from the laid-out list, which
        // is enough for a plain click.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_item_address_select_out).performClick();
        activity.findViewById(R.id.tv_address_show_sure).performClick();
        assertEquals(AddressManagerActivity.resultCode, shadowOf(activity).getResultCode());
        AddressResult.Address chosen = (AddressResult.Address) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals(42, chosen.getId());
    }

    @Test
    public void aDefaultIsSetAndAnAddressOpensForChange() {
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = list(activity);
        // The same laid-out row serves both the default click and the later long press.
        View row = row(list, 1);
        row.findViewById(R.id.ll_item_address_select_default).performClick();
        // Setting the default is confirmed only by its toast, so the test waits for that text
        // before long-pressing.
        StandIn.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        row.performLongClick();
        // The long press opens a dialog, and its change button starts the edit screen with
        // isUpdata true, which the assertions read from the next started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_ask_updata).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressAddOrUpdataActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isUpdata", false));
    }

    /**
     * Fills every field, with a fixed city, street and postcode, then presses save. Each call is
     * one save attempt, and the caller reads its outcome from the latest toast.
     */
    private static void fill(AddressAddOrUpdataActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.et_address_edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_address_edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_address_edit_add)).setText("北京市");
        ((EditText) activity.findViewById(R.id.et_address_edit_detail)).setText("长安街1号");
        ((EditText) activity.findViewById(R.id.et_address_edit_ems)).setText("100000");
        activity.findViewById(R.id.tv_address_edit_save).performClick();
    }

    @Test
    public void aNewAddressIsCheckedAndSaved() {
        AddressAddOrUpdataActivity activity = Robolectric.buildActivity(AddressAddOrUpdataActivity.class).setup().get();
        // An empty name is refused first, even though the phone is valid.
        fill(activity, "", "13800000000");
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Now the name passes, and a five-digit phone is refused with the phone message.
        fill(activity, "王五", "12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(activity, "王五", "13800000000");
        // Only the third, valid attempt finishes the screen, once its save is answered.
        StandIn.waitUntil(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the list, long-presses the first row and follows the change dialog. It then builds the
     * edit screen from the exact intent the list started, so the screen gets the extras the list
     * really passes.
     */
    private static AddressAddOrUpdataActivity openForChange() {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = list(manager);
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_ask_updata).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        return Robolectric.buildActivity(AddressAddOrUpdataActivity.class, intent).setup().get();
    }

    @Test
    public void anAddressIsChanged() {
        AddressAddOrUpdataActivity activity = openForChange();
        // The edit screen is filled from the chosen row, so the detail field already holds the
        // street before fill overwrites it.
        assertEquals("长安街1号", ((EditText) activity.findViewById(R.id.et_address_edit_detail)).getText().toString());
        fill(activity, "张三丰", "13800000000");
        StandIn.waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStreetWithSpacesOpensWhole() {
        // Each address string packs city, street parts and postcode into one space-separated
        // field. The first street, 长安街 1号, holds a space of its own.
        StandIn.answer("api.mall-service.example/mall/java/address", "{\"code\":1,\"receiveAddressList\":["
                + "{\"id\":41,\"name\":\"张三\",\"telephone\":\"13800000000\",\"address\":\"北京市 长安街 1号 100000\"},"
                + "{\"id\":42,\"name\":\"李四\",\"telephone\":\"13900000000\",\"address\":\"上海市 南京路2号 200000\"}]}");
        AddressAddOrUpdataActivity activity = openForChange();
        // The whole street keeps its inner space in the detail field, and only the last part,
        // 100000, goes to the postcode field. Splitting on every space would break this case.
        assertEquals("长安街 1号", ((EditText) activity.findViewById(R.id.et_address_edit_detail)).getText().toString());
        assertEquals("100000", ((EditText) activity.findViewById(R.id.et_address_edit_ems)).getText().toString());
    }

    @Test
    public void anAddressIsDeleted() {
        AddressAddOrUpdataActivity activity = openForChange();
        // The title's right button opens a delete dialog, and its confirm leads to the screen
        // finishing after the answer.
        activity.findViewById(R.id.title_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_delete_updata).performClick();
        StandIn.waitUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
