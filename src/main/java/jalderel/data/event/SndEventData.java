/*
 * Groups three sound paths (background, click and conflict) under one type string. Each path
 * starts empty and is stored exactly as passed, with no check that a file exists.
 */
package jalderel.data.event;

public class SndEventData {

	private String type = "";
	private String bgSndPath = "";
	private String clickSndPath = "";
	private String conflictSndPath = "";

	public SndEventData() {

	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setBgSnd(String sndPath) {
		this.bgSndPath = sndPath;
	}

	public String getBgSnd() {
		return bgSndPath;
	}

	public void setClickSnd(String sndPath) {
		this.clickSndPath = sndPath;
	}

	public String getClickSnd() {
		return clickSndPath;
	}

	public void setConflictSnd(String sndPath) {
		this.conflictSndPath = sndPath;
	}

	public String getConflictSnd() {
		return conflictSndPath;
	}
}
