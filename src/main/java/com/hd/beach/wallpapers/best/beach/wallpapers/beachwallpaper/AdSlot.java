package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

public class AdSlot
{
	long maxImpressions;
	long maxClicks;
	long cooldown;
	long skipCount;
	long interval;
	long chanceLimit;
	String network;
	String unitId;

	/**
	 * True only for strings Long.parseLong accepts, so empty strings, decimals and values outside
	 * the long range return false.
	 */
	public boolean isNumeric(String str) {
		try {
			Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Takes a comma-separated line with at least 8 fields, the first six numeric, and spaces are
	 * removed from every field. Any other shape leaves all fields at zero or empty.
	 */
	public AdSlot(String line) {
		String[] vars = line.split(",");

		if (vars.length > 7){
			if (isNumeric(vars[0].replace(" ","")) && isNumeric(vars[1].replace(" ","")) && isNumeric(vars[2].replace(" ","")) && isNumeric(vars[3].replace(" ","")) && isNumeric(vars[4].replace(" ","")) && isNumeric(vars[5].replace(" ",""))){
				this.maxImpressions = Long.parseLong(vars[0].replace(" ",""));
				this.maxClicks = Long.parseLong(vars[1].replace(" ",""));
				this.cooldown = Long.parseLong(vars[2].replace(" ",""));
				this.skipCount = Long.parseLong(vars[3].replace(" ",""));
				this.interval = Long.parseLong(vars[4].replace(" ",""));

				// interval is raised to at least 1 when the input parsed, so "0" becomes 1; only
				// the fallback path leaves it at 0.
				if (this.interval < 1){
					this.interval = 1;
				}

				this.chanceLimit = Long.parseLong(vars[5].replace(" ",""));
				this.network = vars[6].replace(" ","").toLowerCase();
				this.unitId = vars[7].replace(" ","");
			}
			else{
				this.maxImpressions = 0;
				this.maxClicks = 0;
				this.cooldown = 0;
				this.skipCount = 0;
				this.interval = 0;
				this.chanceLimit = 0;
				this.network = "";
				this.unitId = "";
			}
		}
		else{
			this.maxImpressions = 0;
			this.maxClicks = 0;
			this.cooldown = 0;
			this.skipCount = 0;
			this.interval = 0;
			this.chanceLimit = 0;
			this.network = "";
			this.unitId = "";
		}
	}
}
