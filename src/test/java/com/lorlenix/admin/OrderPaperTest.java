/*
 * Tests the order-slip screen with a text printer registered as the print service. Each test
 * builds a full order, starts the screen with it, and reads back the printed lines or the error
 * dialog. A complete order prints sheetCnt copies and closes four seconds per sheet later; a
 * missing key, an unbindable service or a lost connection each show a message whose button closes
 * the screen.
 */
package com.lorlenix.admin;

import static com.lorlenix.admin.TestShop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.TextPrinter;

@RunWith(RobolectricTestRunner.class)
public class OrderPaperTest {
    private static final String ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    private static final ComponentName PRINTER = new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService");

    private final TextPrinter printer = new TextPrinter();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction(ACTION);
        // Binding with this package and action connects the screen to the text printer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, PRINTER, printer);
    }

    private static JSONObject order() throws Exception {
        JSONObject order = new JSONObject();
        for (String key : new String[] {"title", "subTitle", "shopName", "orderNo", "orderDate", "recipientName",
                "recipientSex", "recipientPhone", "recipientAddr", "recipientAddrDetail", "goodsPrice", "payPrice",
                "deliveryPrice", "payType", "cashPrice", "misuPrice", "thanksText", "orderBarcode"}) {
            order.put(key, key + "-value");
        }
        // Flags turn on the signature and the order barcode, turn off misuPrice, and ask for two
        // sheets.
        order.put("signYn", "Y").put("orderBarcodeYn", "Y").put("misuPriceYn", "N").put("sheetCnt", "2");
        // One item has a barcode to print, the other an empty barcode with its flag off, so only
        // one item barcode line appears per sheet.
        order.put("orderGoodsList", new JSONArray()
                .put(item("Green tea", "6901234567890", "Y"))
                .put(item("Rice cake", "", "N")));
        return order;
    }

    private static JSONObject item(String name, String barcode, String barcodeYn) throws Exception {
        return new JSONObject().put("goodsName", name).put("goodsCnt", "2").put("sellingPrice", "3.50")
                .put("totalSellingPrice", "7.00").put("goodsBarcode", barcode).put("goodsBarcodeYn", barcodeYn);
    }

    private OrderPaper print(JSONObject order) {
        return Robolectric.buildActivity(OrderPaper.class, new Intent(app, OrderPaper.class).putExtra("data", order.toString()))
                .setup().get();
    }

    private int count(String text) {
        // Counts printed lines equal to the text once surrounding spaces are trimmed.
        return Collections.frequency(printer.lines().stream().map(String::trim).toList(), text);
    }

    /** Waits until the print task has sent every sheet and set the 2 x 4 s timer that closes the screen. */
    private static void waitForPrintDone() throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // The closing timer is the latest task on the main looper; with two sheets it is due 8000
        // ms after this moment.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= now + 8000);
    }

    private static void assertDialogClosesScreen(OrderPaper paper, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(paper.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paper.isFinishing());
    }

    @Test
    public void printsEverySheetThenClosesAfterFourSecondsEach() throws Exception {
        OrderPaper paper = print(order());
        waitForPrintDone();
        List<String> lines = printer.lines();
        // Two sheets give two of each line: items are numbered 1 and 2 before their names, and
        // barcodes print as text between bars.
        assertEquals(2, count("title-value"));
        assertEquals(2, count("1 Green tea"));
        assertEquals(2, count("2 Rice cake"));
        assertEquals(2, count("||| 6901234567890 |||"));
        assertEquals(2, count("||| orderBarcode-value |||"));
        // The separator is a line of 32 dashes.
        assertTrue(lines.contains("-".repeat(32)));

        // 2 sheets x 4000 ms = 8000 ms: at 7999 ms the screen is still open, and one more
        // millisecond closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7999));
        assertFalse(paper.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(paper.isFinishing());
    }

    @Test
    public void orderLackingAKeyShowsPrintFailAndPrintsNothing() throws Exception {
        JSONObject order = order();
        // Dropping a single key is enough to fail the whole order.
        order.remove("payType");
        OrderPaper paper = print(order);
        // Nothing at all is printed for the failed order, not even the lines before the missing
        // key.
        assertTrue(printer.lines().isEmpty());
        assertDialogClosesScreen(paper, R.string.str_print_fail);
    }

    @Test
    public void missingPrinterShowsPrintNot() throws Exception {
        // The service cannot be bound, and unbinding throws as it would for an unknown connection.
        shadowOf(app).declareActionUnbindable(ACTION);
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        OrderPaper paper = print(order());
        // Two simulated seconds let the screen react to the failed binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertDialogClosesScreen(paper, R.string.str_print_not);
    }

    @Test
    public void lostPrinterShowsPrintNot() throws Exception {
        OrderPaper paper = print(order());
        waitForPrintDone();
        // Simulates the service dropping after printing, through the connection the screen bound.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(PRINTER);
        assertDialogClosesScreen(paper, R.string.str_print_not);
    }
}
