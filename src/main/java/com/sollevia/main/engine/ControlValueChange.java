/*
 * Maps three tax-rate controls to the fixed int codes 0 to 2 and back again. The static block
 * fills the code table once when the class loads, and get returns null for any other code.
 */
package com.sollevia.main.engine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ControlValueChange
{
    FarmersTaxRate(0),
    TradersTaxRate(1),
    NoblesTaxRate(2),;

    private int code;

    private ControlValueChange(int c)
    {
        code = c;
    }

    public int getCode()
    {
        return code;
    }

    private static final Map<Integer, ControlValueChange> lookup = new HashMap<Integer, ControlValueChange>();

    static
    {
        for (ControlValueChange s : EnumSet.allOf(ControlValueChange.class))
            lookup.put(s.getCode(), s);
    }

    public static ControlValueChange get(int code)
    {
        return lookup.get(code);
    }


}
