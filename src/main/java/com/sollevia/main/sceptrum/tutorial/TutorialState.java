/*
 * Tutorial steps by chapter. The map handler keys its scroll limits on the ChapterOneMove values,
 * and the unit handler keys attacks on two ChapterFour values.
 */
package com.sollevia.main.sceptrum.tutorial;

public enum TutorialState {
	ChapterOneMoveLeft, ChapterOneMoveRight, ChapterOneMoveUp, ChapterOneMoveDown, ChapterOneSelectCity, ChapterTwoCityBuildings, ChapterTwoTaxes,
	ChapterTwoHireRecruiters, ChapterThreeRecruiting, ChapterThreeRecruit, ChapterFourSelelctArmy,
	ChapterFourAttackArmy, ChapterFourTakeCity, ChapterFiveDiplomacy, ChapterFiveBalance, ChapterFiveBattleReports;
}
