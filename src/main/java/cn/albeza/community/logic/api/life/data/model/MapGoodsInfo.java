/*
 * Extends MapInfo with three int keys (id, optionCode and communityId) and bases equality and
 * hashing on just those three, so instances with the same keys are equal whatever their inherited
 * MapInfo state.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.logic.model.MapInfo;

public class MapGoodsInfo extends MapInfo {
	private static final long serialVersionUID = 5256985930116037124L;

	private int id; // Id
	private int optionCode;
	private int communityId;
	
	public MapGoodsInfo() {
	}

	@Override
	public boolean equals(Object obj) {
		// Uses getClass rather than instanceof, so a subclass instance never equals a
		// MapGoodsInfo, even with identical keys.
		boolean ret = true;
		if (this != obj) {
			if (obj == null) {
				ret = false;
			} else if (getClass() != obj.getClass()) {
				ret = false;
			} else {
				MapGoodsInfo other = (MapGoodsInfo) obj;
				if (communityId != other.communityId) {
					ret = false;
				} else if (id != other.id) {
					ret = false;
				} else if (optionCode != other.optionCode) {
					ret = false;
				}
			}
		}
		return ret;
	}

	public int getCommunityId() {
		return communityId;
	}

	public int getId() {
		return id;
	}

	public int getOptionCode() {
		return optionCode;
	}

	@Override
	public int hashCode() {
		// 31-based hash over the same three fields that equals compares. For example, communityId
		// 1, id 2 and optionCode 3 give ((31+1)*31+2)*31+3 = 30817.
		final int prime = 31;
		int result = 1;
		result = prime * result + communityId;
		result = prime * result + id;
		result = prime * result + optionCode;
		return result;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOptionCode(int optionCode) {
		this.optionCode = optionCode;
	}
}
