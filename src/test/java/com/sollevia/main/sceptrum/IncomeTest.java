/*
 * Checks resource income on map 0: the wall-clock income pulse, the per-player income sums, and
 * two edge cases of a single city update. The first test predicts totals from the figures before
 * the pulse. It then runs frames until player 0's coin changes, compares, and reads the numbers
 * back off the drawn resource panel. The other tests call City.updateCity directly and store the
 * Player it returns back in the array.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
            // Each entry is the owner's present total plus only this city's coin income, so the
            // comparison after the pulse expects each city to have a different owner.
            earned[i] = players[cities[i].getOwner()].getCoinTotalIncome().add(cities[i].getCoinIncome());
        }
        Player me = players[0];
        BigInteger before = me.getCoin();
        BigInteger coin = before.add(cities[0].getCoinIncome());
        BigInteger wood = me.getWood().add(cities[0].getWoodIncome());
        BigInteger iron = me.getIron().add(cities[0].getIronIncome());
        // After the pulse, player 0's food is expected to equal city 0's food income alone, not
        // the old stock plus that income.
        BigInteger food = cities[0].getFoodIncome();

        // Income is paid on a wall-clock pulse, so frames run until the coin changes. The 15000 ms
        // bound ends the wait if no pulse comes.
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
        // Each expected figure must appear as a drawn text of its own, in decimal.
        for (BigInteger shown : new BigInteger[] {coin, wood, iron, food}) {
            assertTrue(screen + " lacks " + shown, screen.contains(shown.toString()));
        }
    }

    @Test
    public void eachPlayerEarnsFromItsOwnCities() throws Exception {
        new GameHost().newGame(0);
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        City[] cities = Sceptrum.getUnitHandler().city;
        // The sums below are taken after this change, so player 1's income totals must already
        // reflect the new rate.
        cities[1].setFarmerTaxRate(0.9);
        BigInteger coin = BigInteger.ZERO;
        BigInteger food = BigInteger.ZERO;
        for (City city : cities) {
            if (city.getOwner() == 1) {
                coin = coin.add(city.getCoinIncome());
                food = food.add(city.getFoodIncome());
            }
        }
        assertEquals(coin, players[1].getCoinIncome());
        assertEquals(food, players[1].getFoodIncome());
    }

    @Test
    public void starvingOrUntaxedCitiesKeepTheirPeople() throws Exception {
        new GameHost().newGame(0);
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        City[] cities = Sceptrum.getUnitHandler().city;

        // too few farmers to feed the city: no food income
        cities[1].setFarmers(500);
        // updateCity returns the updated Player, which replaces the entry in the array.
        players[1] = cities[1].updateCity(players[1]);
        // With only 500 farmers, food income goes negative, and the growth rate must still be a
        // finite number.
        assertTrue(cities[1].getFoodIncome().signum() < 0);
        assertFalse(Double.isNaN(cities[1].getPopulationGrow()));
        assertFalse(Double.isInfinite(cities[1].getPopulationGrow()));

        // farmers and nobles pay no tax at all
        cities[2].setFarmerTaxRate(0);
        cities[2].setNobleTaxRate(0);
        players[2] = cities[2].updateCity(players[2]);
        // With both rates at zero, the city must keep at least 1000 farmers and 300 nobles.
        assertTrue(cities[2].getFarmers() >= 1000);
        assertTrue(cities[2].getNoble() >= 300);
    }
}
