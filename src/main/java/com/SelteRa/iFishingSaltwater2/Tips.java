package com.SelteRa.iFishingSaltwater2;

//Help pages; Run keeps the page across recreation

public class Tips
{
	public int CurrentHelpPage;
}
