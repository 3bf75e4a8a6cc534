/*
 * Works out suggested table numbers and returns each one to a TableInfoView. Names made only of
 * digits are handled with int arithmetic. Any other name is passed to NextTableNumber's nextStr or
 * lastStr. getNextTableNum reports through initCallNameDone, and operationTableNum reports through
 * operationNumDone.
 */
package com.renremex.catering.ui.setting.presenter;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.TableInfoView;
import com.renremex.catering.utils.other.NextTableNumber;

import java.util.List;

public class TableInfoPresenter extends BasePresenter<TableInfoView> {

    public TableInfoPresenter(TableInfoView mView) {
        attachView(mView);
    }

    /**
     * The base is the last table in list order, not the largest number. An empty list gives "1".
     */
    public void getNextTableNum(List<TableModel> tableModels) {
        String nextTableNum = "";
        if (tableModels.size() != 0) {
            String lastTableNum = tableModels.get(tableModels.size() - 1).getTableName();
            // matches tests the whole string, so "12" takes the numeric path while "A12" and "12A"
            // do not.
            if (lastTableNum.matches("[0-9]{1,}")) {
                nextTableNum = nextTableNumber(lastTableNum, tableModels);
            } else {
                NextTableNumber nm = new NextTableNumber();
                String numStr = nm.nextStr(lastTableNum);
                nextTableNum = "" + numStr;
            }
        } else {
            nextTableNum = "1";
        }
        mView.initCallNameDone(nextTableNum);
    }

    /**
     * Counts up from the last name until the value matches no table name. Example: names
     * ["5","3","4"], last "4". Step one gives "5", which matches, so the count goes on from "5".
     * Step two gives "6", which matches none, so "6" is returned.
     */
    private String nextTableNumber(String lastTableNum, List<TableModel> tableModels) {
        String nextTableNum = "";
        boolean checkNum = true;
        while (checkNum) {
            // A digit string too large for an int makes parseInt throw NumberFormatException, and
            // this method does not catch it.
            int counter = Integer.parseInt(lastTableNum);
            counter++;
            nextTableNum = "" + counter;
            for (int i = 0; i < tableModels.size(); i++) {
                // A match is checked before the end-of-list test, so a match on the final element
                // still keeps the loop going.
                if (nextTableNum.equals(tableModels.get(i).getTableName())) {
                    lastTableNum = tableModels.get(i).getTableName();
                    break;
                } else if (i == tableModels.size() - 1) {
                    checkNum = false;
                }
            }
        }
        return nextTableNum;
    }

    /*
    处理数字+1，-1操作
     */
    public void operationTableNum(String tableNum, int type) {
        // Type 1 counts down, type 2 counts up, and any other type gives "". An empty tableNum
        // also gives "" for both types.
        switch (type) {
            // decrement
            case 1:
                if (tableNum.matches("[0-9]{1,}") && !tableNum.equals("")) {
                    // Leading zeros are lost: "007" becomes 7 and then "6". "0" becomes "-1".
                    int num = Integer.parseInt(tableNum);
                    num--;
                    String numStr = num + "";
                    mView.operationNumDone(numStr);
                } else if (!tableNum.matches("[0-9]{1,}") && !tableNum.equals("")) {
                    NextTableNumber nm = new NextTableNumber();
                    String numStr = nm.lastStr(tableNum);
                    mView.operationNumDone(numStr);
                } else {
                    mView.operationNumDone("");
                }
                break;
            // increment
            case 2:
                if (tableNum.matches("[0-9]{1,}") && !tableNum.equals("")) {
                    // Example: "19" becomes 20 and is sent as "20".
                    int num = Integer.parseInt(tableNum);
                    num++;
                    String numStr = num + "";
                    mView.operationNumDone(numStr);
                } else if (!tableNum.matches("[0-9]{1,}") && !tableNum.equals("")) {
                    NextTableNumber nm = new NextTableNumber();
                    String numStr = nm.nextStr(tableNum);
                    mView.operationNumDone(numStr);
                } else {
                    mView.operationNumDone("");
                }
                break;
            default:
                mView.operationNumDone("");
                break;
        }
    }
}
