/*
 * Pins two table-name helpers: a sort key that makes embedded numbers compare by value, and a
 * display name that adds 号 to plain numbers.
 */
package com.renremex.catering.utils.rule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TableRuleTest {

    @Test
    public void sortKeysOrderNumbersByValue() {
        List<String> names = new ArrayList<>(Arrays.asList("10", "9", "A10", "A2", "大厅3", "大厅12"));
        // The keys are compared as plain strings, so the key must widen numbers for 9 to sort
        // before 10 and A2 before A10. Names still group by their text prefix.
        Collections.sort(names, (a, b) -> TableRule.changeIntToSpecifyLength(a)
                .compareTo(TableRule.changeIntToSpecifyLength(b)));
        assertEquals(Arrays.asList("9", "10", "A2", "A10", "大厅3", "大厅12"), names);
        assertEquals("", TableRule.changeIntToSpecifyLength(null));
        assertEquals("", TableRule.changeIntToSpecifyLength(""));
    }

    @Test
    public void plainNumbersShowWithHao() {
        assertEquals("12号", TableRule.getFormatName("12"));
        // Plain numbers lose their leading zeros, while names with letters are shown unchanged.
        assertEquals("7号", TableRule.getFormatName("007"));
        assertEquals("0号", TableRule.getFormatName("0"));
        assertEquals("A12", TableRule.getFormatName("A12"));
        assertEquals("", TableRule.getFormatName(null));
    }
}
