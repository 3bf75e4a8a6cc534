package com.renremex.catering.ui.find.helper;

import com.renremex.catering.bean.TableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 按输入的号码查找桌台
 */
public class TableMatchHelper {

    private List<TableModel> mTableList = new ArrayList<>();

    public void setTableList(List<TableModel> list) {
        mTableList = list != null ? list : new ArrayList<TableModel>();
    }

    /**
     * Tables whose name contains the input (letters in any case): those whose name starts with it
     * first, then the others, each group in list order. Empty input matches nothing.
     */
    public List<TableModel> match(String input) {
        List<TableModel> starts = new ArrayList<>();
        List<TableModel> contains = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return starts;
        }
        String key = input.toUpperCase();
        for (TableModel table : mTableList) {
            String name = table.getTableName() == null ? "" : table.getTableName().toUpperCase();
            if (name.startsWith(key)) {
                starts.add(table);
            } else if (name.contains(key)) {
                contains.add(table);
            }
        }
        starts.addAll(contains);
        return starts;
    }
}
