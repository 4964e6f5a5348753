/*
 * Lists five soldier kinds, each with an integer code from 0 to 4, and fills two static tables
 * when the enum class loads. get turns a code back into its constant, and getSoldierTypesBase
 * returns the stats object for a kind. Each kind has exactly one stats object, built in the static
 * block, so every caller of getSoldierTypesBase shares that same instance and its Price.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SolderType {
	LightInfantry(0),
	HeavyInfantry(1),
	Archers(2),
	LightCavalry(3),
	HeavyCavalry(4);
	
	 private final static Map<Integer, SolderType> lookup = new HashMap<Integer, SolderType>();
	 private final static Map<SolderType, SoldierTypesBase> soldierTypesBaseLookup = new HashMap<SolderType, SoldierTypesBase>();

    /* Populate the lookup table on loading time */
    static
    {
        for(SolderType s : EnumSet.allOf(SolderType.class))
        {
             lookup.put(s.getCode(), s);
        }
        
		soldierTypesBaseLookup.put(LightInfantry, new SoldierTypeLightInfantry());
		soldierTypesBaseLookup.put(HeavyInfantry, new SoldierTypeHeavyInfantry());
		soldierTypesBaseLookup.put(Archers, new SoldierTypeArchers());
		soldierTypesBaseLookup.put(LightCavalry, new SoldierTypeLightCavalry());
		soldierTypesBaseLookup.put(HeavyCavalry, new SoldierTypeHeavyCavalry());
		
        
    }

    private int code;
	
	private SolderType(int code)
	{
		this.code = code;
	}
	
	public int getCode() { return code; }

    /**
     * Returns null for any code outside 0 to 4, because HashMap.get finds no entry for it.
     */
    public static SolderType get(int code) 
    { 
         return lookup.get(code); 
    }
    public static SoldierTypesBase getSoldierTypesBase(SolderType type) 
    { 
         return soldierTypesBaseLookup.get(type); 
    }
}
