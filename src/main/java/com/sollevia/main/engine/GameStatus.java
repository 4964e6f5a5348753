/*
 * Lists the game's screens and states, each with an int code that get maps back to its constant.
 */
package com.sollevia.main.engine;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum GameStatus {
    Running (0),
    Paused(1),
    Menu(2),
    GameOver(3),
    Save(4),
    Load(5),
    NewGame(6),
    Credit(7),
    Loading(8),
    More(9),
    Option(10),
    Tutorial(11),
    Victory(12);

    private int code;

    private GameStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Filled once by the static block; get returns null for a code no constant has, such as 13.
     */
    private static final Map<Integer, GameStatus> lookup = new HashMap<Integer, GameStatus>();

    static {
        for(GameStatus s : EnumSet.allOf(GameStatus.class))
            lookup.put(s.getCode(), s);
    }

    public static GameStatus get(int code) {
        return lookup.get(code);
    }
}
