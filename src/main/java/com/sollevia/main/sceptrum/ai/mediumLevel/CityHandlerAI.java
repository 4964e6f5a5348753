/*
 * Drives one AI-controlled city through a queue of CityTask steps. The constructor randomly seeds
 * the queue with a builder or a military plan. DeterminesWhatToDoNext lets the RecruitingHandlerAI
 * queue soldiers first, then tops up the queue. PreformQueue works only on the head task and
 * removes it through finishTask once it succeeds, so a task that cannot be afforded yet is retried
 * on the next call. The AIData object is shared with the player and serves as a debug log.
 */
package com.sollevia.main.sceptrum.ai.mediumLevel;

import android.util.Log;

import com.sollevia.main.engine.io.AIData;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.city.City;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class CityHandlerAI {
	public City getCity() {
		return TaskCity;
	}

	private City TaskCity;
	private Player player;
	private AIData mAIData;

	private ArrayList<CityTask> tasks = new ArrayList<CityTask>();
	private RecruitingHandlerAI recruitingHandlerAI;

	/**
	 * Tactic comes from nextInt(2), so it is 0 or 1 and exactly one seed plan runs. With
	 * startCheat the player gets 20000 coins and the city is asked twenty times to hire
	 * recruiters.
	 */
	public CityHandlerAI(City city, Player ControllingPlayer, AIData aiData, boolean startCheat) {
		TaskCity = city;
		player = ControllingPlayer;
		mAIData = aiData;
		player.setAIData(mAIData);

		Random random = new Random();
		int NumberOfTactics = 2;
		int Tactic = random.nextInt(NumberOfTactics);

		switch (Tactic) {
		case 0:
			BuilderTactic();
			break;
		case 1:
			MilitaryTactic();
			break;
		default:
			break;
		}

		if (startCheat) {
			player.AddCoin(new BigInteger("20000"));
			for (int i = 0; i < 20; i++) {
				city.hireMoreRecruiters(player);
			}
		}

		recruitingHandlerAI = new RecruitingHandlerAI(TaskCity, player, mAIData);
	}

	private void BuilderTactic() {
		tasks.add(CityTask.IncreaseTraderTaxRate);
		tasks.add(CityTask.ImproveMansion);
		tasks.add(CityTask.ImproveMansion);
		tasks.add(CityTask.ImproveMansion);
		tasks.add(CityTask.ImproveMill);
	}

	private void MilitaryTactic() {
		tasks.add(CityTask.DecreaseTraderTaxRate);
		tasks.add(CityTask.HireRecruiters);
		tasks.add(CityTask.HireRecruiters);
		tasks.add(CityTask.HireRecruiters);
		tasks.add(CityTask.HireRecruiters);
	}

	public void DeterminesWhatToDoNext() {
		recruitingHandlerAI.DeterminesWhatToDoNext();

		// Both seed plans hold five tasks, so the first call grows the queue to seven. After that,
		// tasks are added only once PreformQueue has worked the queue back down to five or fewer.
		if (tasks.size() <= 5) {
			tasks.add(CityTask.HireRecruiters);
			ChooseResourceToFocusOn();
		}
	}

	private void ChooseResourceToFocusOn() {
		HashMap<BigInteger, CityTask> Resourses = new HashMap<BigInteger, CityTask>();

		Resourses.put(player.getFood(), CityTask.ImproveMill);
		Resourses.put(player.getIron(), CityTask.ImproveRoad);
		Resourses.put(player.getWood(), CityTask.ImproveMansion);

		// Amounts are map keys, so equal amounts collapse. With food 30, iron 30 and wood 60, key
		// 30 ends as ImproveRoad, but the scan starts at food with ImproveMill and only a strictly
		// lower amount replaces it, so ImproveMill is queued. With food 100, iron 30 and wood 60,
		// ImproveRoad wins.
		BigInteger lowestNumber = player.getFood();
		CityTask cityTask = CityTask.ImproveMill;
		Set<BigInteger> keys = Resourses.keySet();
		for (BigInteger amount : keys) {
			if (lowestNumber.compareTo(amount) > 0) {
				lowestNumber = amount;
				cityTask = Resourses.get(amount);
			}
		}

		tasks.add(cityTask);
		
		if (Config.isDebug()) {
			mAIData.append("City build queue", cityTask.name());

			Log.v("com.sollevia.Engine.AI.MediumLevel.CityHandlerAI.DeterminesWhatToDoNext", "Queued up the task " + cityTask.name());

			String Queue = "";
			for (int i = 0; i < tasks.size(); i++) {
				Queue += tasks.get(i).name() + ", ";
			}

			Log.v("com.sollevia.Engine.AI.MediumLevel.CityHandlerAI.DeterminesWhatToDoNext", "In Queue right now " + Queue);
		}	
	}

	public void PreformQueue() {
		if(tasks.size() == 0)
			return;
		
		// Tax tasks move the rate by 0.05 and always finish. Improvements and hiring finish only
		// when the city call returns true; otherwise the task stays at the head and holds back the
		// rest of the queue.
		switch (tasks.get(0)) {
		case IncreaseFarmerTaxRate:
			TaskCity.setFarmerTaxRate(TaskCity.getFarmerTaxRate() + 0.05);
			finishTask();
			break;
		case IncreaseTraderTaxRate:
			TaskCity.setTraderTaxRate(TaskCity.getTraderTaxRate() + 0.05);
			finishTask();
			break;
		case IncreaseNobleTaxRate:
			TaskCity.setNobleTaxRate(TaskCity.getNobleTaxRate() + 0.05);
			finishTask();
			break;
		case DecreaseFarmerTaxRate:
			TaskCity.setFarmerTaxRate(TaskCity.getFarmerTaxRate() - 0.05);
			finishTask();
			break;
		case DecreaseTraderTaxRate:
			TaskCity.setTraderTaxRate(TaskCity.getTraderTaxRate() - 0.05);
			finishTask();
			break;
		case DecreaseNobleTaxRate:
			TaskCity.setNobleTaxRate(TaskCity.getNobleTaxRate() - 0.05);
			finishTask();
			break;
		case ImproveMill:
			if (TaskCity.improveMill(player)) {
				finishTask();
			}
			break;
		case ImproveRoad:
			if (TaskCity.improveRoad(player)) {
				finishTask();
			}
			break;
		case ImproveMansion:
			if (TaskCity.improveMansion(player)) {
				finishTask();
			}
			break;
		case HireRecruiters:
			if (TaskCity.hireMoreRecruiters(player)) {
				finishTask();
			}
			break;
		}
	}
	
	/**
	 * Needs a non-empty queue, which PreformQueue ensures by returning early on an empty list.
	 */
	private void finishTask() {
		if(Config.isDebug()){	
			mAIData.append("City build", tasks.get(0).name());
			Log.v("com.sollevia.Engine.AI.MediumLevel.CityHandlerAI.PreformQueue", "Has built " + tasks.get(0).name());
		}
		tasks.remove(0);
	}
}
