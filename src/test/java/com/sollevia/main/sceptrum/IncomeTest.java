package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomeTest {

    @Test
    public void pulsePaysEachCityToItsOwnerAndPanelShowsPlayerZero() throws Exception {
        GameHost host = new GameHost().newGame(0).frames(3);
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        City[] cities = Sceptrum.getUnitHandler().city;
        BigInteger[] earned = new BigInteger[cities.length];
        for (int i = 0; i < cities.length; i++) {
            earned[i] = players[cities[i].getOwner()].getCoinTotalIncome().add(cities[i].getCoinIncome());
        }
        Player me = players[0];
        BigInteger before = me.getCoin();
        BigInteger coin = before.add(cities[0].getCoinIncome());
        BigInteger wood = me.getWood().add(cities[0].getWoodIncome());
        BigInteger iron = me.getIron().add(cities[0].getIronIncome());
        BigInteger food = cities[0].getFoodIncome();

        assertTrue(host.waitFor(() -> !me.getCoin().equals(before), 15000));
        for (int i = 0; i < cities.length; i++) {
            assertEquals(earned[i], players[cities[i].getOwner()].getCoinTotalIncome());
        }
        assertEquals(coin, me.getCoin());
        assertEquals(wood, me.getWood());
        assertEquals(iron, me.getIron());
        assertEquals(food, me.getFood());

        List<String> screen = host.texts();
        assertTrue(screen.containsAll(List.of("Coin", "Wood", "Iron", "Food")));
        for (BigInteger shown : new BigInteger[] {coin, wood, iron, food}) {
            assertTrue(screen + " lacks " + shown, screen.contains(shown.toString()));
        }
    }
}
