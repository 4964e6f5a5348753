/*
 * Lists the city actions the AI can queue, each with a fixed integer code. A static code-to-task
 * map is built once when the class loads, so get turns a code back into its task and returns null
 * for an unknown code.
 */
package com.sollevia.main.sceptrum.ai.mediumLevel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CityTask {
	IncreaseFarmerTaxRate(0), 
	IncreaseTraderTaxRate(1), 
	IncreaseNobleTaxRate(2), 
	DecreaseFarmerTaxRate(3),
	DecreaseTraderTaxRate(4),
	DecreaseNobleTaxRate(5),
	ImproveMill(6), 
	ImproveRoad(7), 
	ImproveMansion(8), 
	HireRecruiters(9);

	private int code;

	private CityTask(int code) {this.code = code;}

	public int getCode() { return code; }

	private static final Map<Integer, CityTask> lookup = new HashMap<Integer, CityTask>();

	static {
		for (CityTask s : EnumSet.allOf(CityTask.class))
			lookup.put(s.getCode(), s);
	}

	public static CityTask get(int code) { 
		return lookup.get(code); 
	}
}
