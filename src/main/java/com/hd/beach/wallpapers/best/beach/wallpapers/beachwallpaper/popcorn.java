package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

public class popcorn
{
	long supporter;
	long iomega;
	long apartments;
	long mckenzie;
	long footage;
	long verbs;
	String advocacy;
	String spreads;

	/**
	 * True only for strings Long.parseLong accepts, so empty strings, decimals and values outside
	 * the long range return false.
	 */
	public boolean isNumeric(String str) {
		try {
			long d = Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Takes a comma-separated line with at least 8 fields, the first six numeric, and spaces are
	 * removed from every field. Any other shape leaves all fields at zero or empty.
	 */
	public popcorn(String registers) {
		String[] vars = registers.split(",");

		if (vars.length > 7){
			if (isNumeric(vars[0].replace(" ","")) && isNumeric(vars[1].replace(" ","")) && isNumeric(vars[2].replace(" ","")) && isNumeric(vars[3].replace(" ","")) && isNumeric(vars[4].replace(" ","")) && isNumeric(vars[5].replace(" ",""))){
				this.supporter = Long.parseLong(vars[0].replace(" ",""));
				this.iomega = Long.parseLong(vars[1].replace(" ",""));
				this.apartments = Long.parseLong(vars[2].replace(" ",""));
				this.mckenzie = Long.parseLong(vars[3].replace(" ",""));
				this.footage = Long.parseLong(vars[4].replace(" ",""));

				// footage is raised to at least 1 when the input parsed, so "0" becomes 1; only
				// the fallback path leaves it at 0.
				if (this.footage < 1){
					this.footage = 1;
				}

				this.verbs = Long.parseLong(vars[5].replace(" ",""));
				this.advocacy = vars[6].replace(" ","").toLowerCase();
				this.spreads = vars[7].replace(" ","");
			}
			else{
				this.supporter = 0;
				this.iomega = 0;
				this.apartments = 0;
				this.mckenzie = 0;
				this.footage = 0;
				this.verbs = 0;
				this.advocacy = "";
				this.spreads = "";
			}
		}
		else{
			this.supporter = 0;
			this.iomega = 0;
			this.apartments = 0;
			this.mckenzie = 0;
			this.footage = 0;
			this.verbs = 0;
			this.advocacy = "";
			this.spreads = "";
		}
	}
}
