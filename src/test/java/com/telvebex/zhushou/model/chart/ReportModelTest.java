/*
 * Robolectric tests that parse server replies into report models. reply wraps a return value and a
 * list in a ServerResult envelope with return code 0, and schema parses such a reply into a
 * SchemaResponse. The tests cover the menu store lists and need-date flag, the mapping of return
 * values to chart types, field attributes, row kinds and their heights, and the field type and
 * alignment strings.
 */
package com.telvebex.zhushou.model.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.model.enums.FieldType;
import com.telvebex.zhushou.model.enums.SchemaAlignment;
import com.telvebex.zhushou.model.enums.SubMenuType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportModelTest {

    private static String reply(String value, String list) {
        return "<ServerResult><ReturnCode>0</ReturnCode><ReturnValue>" + value
                + "</ReturnValue><ReturnList>" + list + "</ReturnList></ServerResult>";
    }

    private static SchemaResponse schema(String value, String list) {
        SchemaResponse response = new SchemaResponse();
        response.parseResult(reply(value, list), null);
        return response;
    }

    @Test
    public void menuStoreListsAndDates() {
        MenuListResponse menus = new MenuListResponse();
        menus.parseResult(reply("", "<Data><Row NeedDate=\"Y\" StoreNoList=\"S01,S02\" StoreNameList=\"A,B\"/>"
                + "<Row NeedDate=\"N\" StoreNoList=\"S09\"/></Data>"), null);
        // NeedDate Y gives true, and the comma-separated StoreNoList and StoreNameList split into
        // parallel lists.
        MenuItem2 dated = menus.getMenuList().get(0);
        assertTrue(dated.isNeedDate());
        assertEquals(Arrays.asList("A", "B"), dated.getArrStoreName());
        assertEquals(Arrays.asList("S01", "S02"), dated.getArrStoreNo());
        // A row with NeedDate N and no StoreNameList gets a single store named by the
        // store_crrent_name resource with an empty number, and its StoreNoList S09 is not used.
        MenuItem2 current = menus.getMenuList().get(1);
        assertFalse(current.isNeedDate());
        assertEquals(Collections.singletonList(ZhushouApplication.getInstance().getString(R.string.store_crrent_name)),
                current.getArrStoreName());
        assertEquals(Collections.singletonList(""), current.getArrStoreNo());

        // With no StoreNoList set, the number list is empty even though two names are given.
        MenuItem2 twoNames = new MenuItem2();
        twoNames.setStoreNameList("A,B");
        assertEquals(Collections.emptyList(), twoNames.getArrStoreNo());
    }

    @Test
    public void schemaTypesAndFields() {
        // The return value picks the chart type: LT gives Curve, LP gives Pie, and L gives List.
        assertEquals(SubMenuType.Curve, schema("LT", "").getSubMenuType());
        assertEquals(SubMenuType.Pie, schema("LP", "").getSubMenuType());
        assertEquals(SubMenuType.List, schema("L", "").getSubMenuType());
        // keycolumn is read from the text true or false; numeric attributes parse as floats, and
        // an unparsable DisplayWidth of x or a missing FieldSize gives 0.
        SchemaList list = schema("", "<Schema><Field FieldName=\"A\" keycolumn=\"true\" DisplayWidth=\"80\" FieldSize=\"12.5\"/>"
                + "<Field FieldName=\"B\" keycolumn=\"false\" DisplayWidth=\"x\"/></Schema>").getSchemaList();
        SchemaField a = list.getArrFields().get(0);
        SchemaField b = list.getArrFields().get(1);
        assertTrue(a.isKeyColumn());
        assertFalse(b.isKeyColumn());
        assertEquals(80f, a.getDisplayWidth(), 0f);
        assertEquals(0f, b.getDisplayWidth(), 0f);
        assertEquals(12.5f, a.getFieldSize(), 0f);
        assertEquals(0f, b.getFieldSize(), 0f);
    }

    @Test
    public void rowLinesBlanksAndHeights() {
        // The SaleItem cell sets the row kind: - makes a line row 11 high, | makes a blank row 25
        // high, and any other value a plain row 30 high; a - in Qty does not count.
        SchemaList sale = schema("", "<Schema><Field FieldName=\"SaleItem\"/><Field FieldName=\"Qty\"/></Schema><Data>"
                + "<Row SaleItem=\"-\"/><Row SaleItem=\"|\"/><Row SaleItem=\"x\" Qty=\"-\"/></Data>").getSchemaList();
        SchemaRow line = sale.getArrRows().get(0);
        SchemaRow blank = sale.getArrRows().get(1);
        SchemaRow plain = sale.getArrRows().get(2);
        assertTrue(line.isLine() && !line.isBlank());
        assertTrue(blank.isBlank() && !blank.isLine());
        assertFalse(plain.isLine());
        assertEquals(11f, line.cellHeight(), 0f);
        assertEquals(25f, blank.cellHeight(), 0f);
        assertEquals(30f, plain.cellHeight(), 0f);

        // Without a SaleItem field, | and - in other columns make neither kind, so the row keeps
        // the plain height of 30.
        SchemaRow noSaleItem = schema("", "<Schema><Field FieldName=\"Date\"/><Field FieldName=\"Qty\"/></Schema>"
                + "<Data><Row Date=\"|\" Qty=\"-\"/></Data>").getSchemaList().getArrRows().get(0);
        assertFalse(noSaleItem.isLine() || noSaleItem.isBlank());
        assertEquals(30f, noSaleItem.cellHeight(), 0f);
    }

    @Test
    public void fieldTypeAndAlignment() {
        SchemaField field = new SchemaField();
        // string maps to Text and numeric to Number; any other value, such as date, gives Unknown.
        field.setFieldType("string");
        assertEquals(FieldType.Text, field.getFieldsType());
        field.setFieldType("numeric");
        assertEquals(FieldType.Number, field.getFieldsType());
        field.setFieldType("date");
        assertEquals(FieldType.Unknown, field.getFieldsType());

        // Alignment ignores case, so CENTER gives Center, and an unknown value such as justify
        // falls back to Left.
        String[] alignments = {"right", "CENTER", "justify"};
        SchemaAlignment[] expected = {SchemaAlignment.Right, SchemaAlignment.Center, SchemaAlignment.Left};
        for (int i = 0; i < 3; i++) {
            field.setAlignment(alignments[i]);
            assertEquals(expected[i], field.getSchemaAlignment());
        }
    }
}
