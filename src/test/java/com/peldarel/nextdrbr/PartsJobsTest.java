package com.peldarel.nextdrbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldarel.nextdrbr.model.ApplyModel;
import com.peldarel.nextdrbr.ui.FunctionalClassificationActivity;
import com.peldarel.nextdrbr.ui.ModelSelectActivity;
import com.peldarel.nextdrbr.ui.PartsSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parts logistics and the QR lookup: J39–J43 of the job catalogue, as a technician does them. */
@RunWith(RobolectricTestRunner.class)
public class PartsJobsTest {

    @Test
    public void looksUpPartsInTheCatalogueByClassificationAndModel() throws Exception {
        Activity main = AppTestSupport.signIn("tech01", "Passw0rd1");
        tab(main, 1);

        main.findViewById(R.id.ll_model).performClick();
        Activity classes = AppTestSupport.next(main, 5000);
        assertEquals(FunctionalClassificationActivity.class, classes.getClass());
        ListView classList = (ListView) classes.findViewById(R.id.lst_infomation);
        assertTrue(AppTestSupport.waitFor(() -> count(classList) == 5, 10000));
        click(classList, 1);
        returnTo(main, classes);
        assertEquals("01 电气部件", text(main, R.id.txt_matchtype));

        main.findViewById(R.id.ll_model_name).performClick();
        Activity models = AppTestSupport.next(main, 5000);
        assertEquals(ModelSelectActivity.class, models.getClass());
        ((EditText) models.findViewById(R.id.edt_search)).setText("FTXS25");
        models.findViewById(R.id.btn_select).performClick();
        ListView modelList = (ListView) models.findViewById(R.id.lst_select);
        assertTrue(AppTestSupport.waitFor(() -> count(modelList) == 1, 10000));
        click(modelList, 0);
        returnTo(main, models);
        assertEquals("FTXS25KV2C", text(main, R.id.txt_matchname));

        main.findViewById(R.id.btn_search).performClick();
        Activity parts = AppTestSupport.next(main, 5000);
        assertEquals(PartsSelectActivity.class, parts.getClass());
        ListView partList = (ListView) parts.findViewById(R.id.lst_lv_parts_select);
        assertTrue(AppTestSupport.waitFor(() -> count(partList) == 3, 10000));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < count(partList); i++) {
            ApplyModel p = (ApplyModel) partList.getAdapter().getItem(i);
            rows.add(p.getPRTSNUM() + " " + p.getDEM_UP() + " " + p.getTRADESTK());
        }
        assertEquals(Arrays.asList("P1001 361.6 3", "P1002 237.3 2", "P1003 39.55 10"), rows);
        AppTestSupport.settle();
    }

    /** Taps the bottom bar's tab at the index (WORK, SEARCH, RECEIVED, MINE). */
    private static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? -1 : a.getCount();
    }

    private static void click(ListView list, int position) {
        shadowOf(list).populateItems();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
