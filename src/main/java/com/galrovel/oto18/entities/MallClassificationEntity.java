/*
 * Holds three category lists, cate1, cate2 and cate4, whose element types carry the same fields:
 * an id, a logo, a title, a list of sub items and an isChecked flag. Each element type declares
 * its own SubItemsEntity, so the three sub item types are distinct, and a list built for one
 * cannot be passed to another's setter. Setters store the given reference and getters return it
 * unchanged, with no copying or checks.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MallClassificationEntity {
	/**
	 * All three lists start null and stay so until their setters run, so callers reading them must
	 * handle null.
	 */
	private List<Cate1Entity> cate1;
	private List<Cate2Entity> cate2;
	private List<Cate4Entity> cate4;

	public void setCate1(List<Cate1Entity> cate1) {
		this.cate1 = cate1;
	}

	public void setCate2(List<Cate2Entity> cate2) {
		this.cate2 = cate2;
	}

	public void setCate4(List<Cate4Entity> cate4) {
		this.cate4 = cate4;
	}

	public List<Cate1Entity> getCate1() {
		return cate1;
	}

	public List<Cate2Entity> getCate2() {
		return cate2;
	}

	public List<Cate4Entity> getCate4() {
		return cate4;
	}

	public static class Cate1Entity {
		private String cat_id;
		private String logo;
		private String title;
		private List<SubItemsEntity> subItems;
		/**
		 * isChecked starts false and changes only through setIsChecked; nothing in this class
		 * touches the flag on other entries, so any rule about how many entries are checked at
		 * once is kept by the caller.
		 */
		private boolean isChecked;

		public boolean getIsChecked() {
			return isChecked;
		}

		public void setIsChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSubItems(List<SubItemsEntity> subItems) {
			this.subItems = subItems;
		}

		public String getCat_id() {
			return cat_id;
		}

		public String getLogo() {
			return logo;
		}

		public String getTitle() {
			return title;
		}

		public List<SubItemsEntity> getSubItems() {
			return subItems;
		}

		/**
		 * Holds only an id and a title, with no logo or nested list, so the nesting stops at this
		 * level.
		 */
		public static class SubItemsEntity {
			private String cat_id;
			private String title;

			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getCat_id() {
				return cat_id;
			}

			public String getTitle() {
				return title;
			}
		}
	}

	/**
	 * Same fields and accessors as Cate1Entity, but a field added here is not seen in Cate1Entity
	 * or Cate4Entity.
	 */
	public static class Cate2Entity {
		private String cat_id;
		private String logo;
		private String title;
		private List<SubItemsEntity> subItems;
		private boolean isChecked;

		public boolean getIsChecked() {
			return isChecked;
		}

		public void setIsChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSubItems(List<SubItemsEntity> subItems) {
			this.subItems = subItems;
		}

		public String getCat_id() {
			return cat_id;
		}

		public String getLogo() {
			return logo;
		}

		public String getTitle() {
			return title;
		}

		public List<SubItemsEntity> getSubItems() {
			return subItems;
		}

		public static class SubItemsEntity {
			private String cat_id;
			private String title;

			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getCat_id() {
				return cat_id;
			}

			public String getTitle() {
				return title;
			}
		}
	}

	/**
	 * Same layout as Cate1Entity and Cate2Entity, with its own isChecked flag and its own
	 * SubItemsEntity type.
	 */
	public static class Cate4Entity {
		private String cat_id;
		private String logo;
		private String title;
		private List<SubItemsEntity> subItems;
		private boolean isChecked;

		public boolean getIsChecked() {
			return isChecked;
		}

		public void setIsChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSubItems(List<SubItemsEntity> subItems) {
			this.subItems = subItems;
		}

		public String getCat_id() {
			return cat_id;
		}

		public String getLogo() {
			return logo;
		}

		public String getTitle() {
			return title;
		}

		public List<SubItemsEntity> getSubItems() {
			return subItems;
		}

		/**
		 * Distinct from the other two SubItemsEntity classes despite the same name and fields;
		 * outside Cate4Entity it is named through Cate4Entity.SubItemsEntity.
		 */
		public static class SubItemsEntity {
			private String cat_id;
			private String title;

			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getCat_id() {
				return cat_id;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
