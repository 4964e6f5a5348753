/*
 * Ranks five difficulty levels by an integer code from 0 (easiest) to 4, and maps a code back to
 * its level through a static table filled once when the enum loads.
 */
package com.sollevia.main.engine.ai.highLevel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Difficulty {
    VeryEasy(0), 
    Easy(1), 
    Medium(2),
    Hard(3),
    VeryHard(4);
    
    private int code;

    private static final Map<Integer, Difficulty> lookup = new HashMap<Integer, Difficulty>();

    static {
        for (Difficulty s : EnumSet.allOf(Difficulty.class)) {
             lookup.put(s.getCode(), s);
        }
    }

    private Difficulty(int code) {
         this.code = code;
    }

    public int getCode() { 
        return code; 
    }

    /**
     * Returns null for any code outside 0 to 4.
     */
    public static Difficulty get(int code) { 
         return lookup.get(code); 
    }

    /**
     * True when this level's code is at most the argument's code; for example
     * Easy.isDifficultyOrLower(Hard) holds because 1 <= 3.
     */
    public boolean isDifficultyOrLower(Difficulty difficulty) {
        return code <= difficulty.code;
    }
}
