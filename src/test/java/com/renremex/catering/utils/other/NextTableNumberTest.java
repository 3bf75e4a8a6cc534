/*
 * Checks how table numbers step up and down in two ways: through TableInfoPresenter, whose results
 * reach the test only via the TableInfoView callbacks, and directly through NextTableNumber. The
 * anonymous view stores each number or name it is handed in the shared field last, so each
 * assertion reads the most recent callback.
 */
package com.renremex.catering.utils.other;

import static org.junit.Assert.assertEquals;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.ui.setting.presenter.TableInfoPresenter;
import com.renremex.catering.ui.setting.view.TableInfoView;

import org.junit.Test;

import java.util.Arrays;

public class NextTableNumberTest {

    private String last;

    private final TableInfoView view = new TableInfoView() {
        @Override public void getDeviceIdDone(long deviceId) { }
        @Override public void getDeviceIdFail(int errorCode) { }
        @Override public void operationNumDone(String num) { last = num; }
        @Override public void initCallNameDone(String callName) { last = callName; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    };

    @Test
    public void presenterStepsNamedTablesThroughNextTableNumber() {
        TableInfoPresenter presenter = new TableInfoPresenter(view);
        // The expected next number, A10, is A09 stepped up with its two-digit width kept.
        presenter.getNextTableNum(Arrays.asList(new TableModel(1, "A1"), new TableModel(2, "A09")));
        assertEquals("A10", last);
        presenter.operationTableNum("B10", 1);
        // Stepping B10 down keeps the width, so it gives B09, not B9.
        assertEquals("B09", last);
        presenter.operationTableNum("大厅", 2);
        // A name with no trailing digits gets 1 appended.
        assertEquals("大厅1", last);
    }

    @Test
    public void trailingNumberStepsKeepWidthAndStopAtZero() {
        NextTableNumber nm = new NextTableNumber();
        assertEquals("A100", nm.nextStr("A99"));
        assertEquals("2楼13", nm.nextStr("2楼12"));
        assertEquals("A0", nm.lastStr("A1"));
        // Stepping down stops at 0 instead of going negative, and a name without a trailing number
        // comes back unchanged.
        assertEquals("A0", nm.lastStr("A0"));
        assertEquals("大厅", nm.lastStr("大厅"));
    }
}
