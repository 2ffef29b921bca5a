/*
 * Holds the lists behind one mall tab: banners, seven product lists and one selected shop list.
 * The seven product element types (SelectedProd, BathRoomProd, CookRoomProd, DiningRoomProd,
 * LivingRoomProd, EnvProtProd, HotProd) share the same nine fields, but they are separate classes.
 * A list of one cannot be passed where another is expected, and a field change must be made in
 * each. BannerEntity and SelectedShopsEntity differ by typing several fields as Object. Setters
 * store references and getters return them uncopied, and every field is null until set.
 */
package com.galrovel.oto18.entities;

import java.util.List;

public class MallSecondTabFragmentJCCEntity {
	/**
	 * Nine list fields, each null until its setter runs; no getter substitutes an empty list, so
	 * callers must check for null before iterating.
	 */
	private List<BannerEntity> banner;
	private List<SelectedProdEntity> selected_prod;
	private List<BathRoomProdEntity> bath_room_prod;
	private List<CookRoomProdEntity> cook_room_prod;
	private List<DiningRoomProdEntity> dining_room_prod;
	private List<LivingRoomProdEntity> living_room_prod;
	private List<EnvProtProdEntity> env_prot_prod;
	private List<SelectedShopsEntity> selected_shops;
	/**
	 * hot_prod is declared last but uses the same element layout as selected_prod and the room
	 * lists.
	 */
	private List<HotProdEntity> hot_prod;

	/**
	 * Each setter replaces the whole list reference; there is no method to add or remove a single
	 * entry, so callers change the list they hold or set a new one.
	 */
	public void setBanner(List<BannerEntity> banner) {
		this.banner = banner;
	}

	/**
	 * Setters take lists of the exact element type, so a List<HotProdEntity> cannot be given to
	 * setSelected_prod even though the fields match.
	 */
	public void setSelected_prod(List<SelectedProdEntity> selected_prod) {
		this.selected_prod = selected_prod;
	}

	public void setBath_room_prod(List<BathRoomProdEntity> bath_room_prod) {
		this.bath_room_prod = bath_room_prod;
	}

	public void setCook_room_prod(List<CookRoomProdEntity> cook_room_prod) {
		this.cook_room_prod = cook_room_prod;
	}

	public void setDining_room_prod(List<DiningRoomProdEntity> dining_room_prod) {
		this.dining_room_prod = dining_room_prod;
	}

	public void setLiving_room_prod(List<LivingRoomProdEntity> living_room_prod) {
		this.living_room_prod = living_room_prod;
	}

	public void setEnv_prot_prod(List<EnvProtProdEntity> env_prot_prod) {
		this.env_prot_prod = env_prot_prod;
	}

	/**
	 * selected_shops holds SelectedShopsEntity, the only list here whose elements have no product
	 * fields.
	 */
	public void setSelected_shops(List<SelectedShopsEntity> selected_shops) {
		this.selected_shops = selected_shops;
	}

	public void setHot_prod(List<HotProdEntity> hot_prod) {
		this.hot_prod = hot_prod;
	}

	/**
	 * Getters return the stored list itself, so a caller that modifies it changes the data every
	 * later reader of this object sees.
	 */
	public List<BannerEntity> getBanner() {
		return banner;
	}

	public List<SelectedProdEntity> getSelected_prod() {
		return selected_prod;
	}

	public List<BathRoomProdEntity> getBath_room_prod() {
		return bath_room_prod;
	}

	public List<CookRoomProdEntity> getCook_room_prod() {
		return cook_room_prod;
	}

	public List<DiningRoomProdEntity> getDining_room_prod() {
		return dining_room_prod;
	}

	public List<LivingRoomProdEntity> getLiving_room_prod() {
		return living_room_prod;
	}

	public List<EnvProtProdEntity> getEnv_prot_prod() {
		return env_prot_prod;
	}

	public List<SelectedShopsEntity> getSelected_shops() {
		return selected_shops;
	}

	/**
	 * Last getter; like the others it returns null if setHot_prod was never called.
	 */
	public List<HotProdEntity> getHot_prod() {
		return hot_prod;
	}

	/**
	 * Only thumb and product_id are typed String; the other seven fields are Object, so readers
	 * must check the runtime type, or call toString after a null check, before using them as text.
	 */
	public static class BannerEntity {
		/**
		 * Typed Object, unlike the String title in the product classes, so code that moves data
		 * between BannerEntity and those classes needs a cast or conversion.
		 */
		private Object title;
		/**
		 * price is Object here; the product classes keep it as String, and neither form is parsed
		 * into a number in this file.
		 */
		private Object price;
		private String thumb;
		/**
		 * product_id is a String as in the product classes, so it can be compared across them with
		 * equals.
		 */
		private String product_id;
		private Object photo;
		private Object logo;
		private Object addr;
		private Object mobile;
		private Object shop_title;

		public void setTitle(Object title) {
			this.title = title;
		}

		public void setPrice(Object price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		/**
		 * setProduct_id takes a String while most setters in this class take Object, so callers
		 * pass different types to neighbouring setters.
		 */
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(Object photo) {
			this.photo = photo;
		}

		public void setLogo(Object logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(Object mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(Object shop_title) {
			this.shop_title = shop_title;
		}

		/**
		 * Getters for the Object fields return Object, so the caller picks the cast; a wrong cast
		 * fails at run time with ClassCastException.
		 */
		public Object getTitle() {
			return title;
		}

		public Object getPrice() {
			return price;
		}

		/**
		 * getThumb returns String directly, so no cast is needed for thumb.
		 */
		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public Object getPhoto() {
			return photo;
		}

		public Object getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public Object getMobile() {
			return mobile;
		}

		public Object getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Template for the seven product classes: eight String fields plus addr, which alone is
	 * Object.
	 */
	public static class SelectedProdEntity {
		private String title;
		/**
		 * price is stored as text; any arithmetic or sorting by value needs parsing by the caller,
		 * and a non-numeric string passes through unchecked.
		 */
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		/**
		 * addr is the one Object field here, so it may hold a value of any type and needs a type
		 * check before use as text.
		 */
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Same nine fields and types as SelectedProdEntity, but a separate class with no shared
	 * supertype besides Object.
	 */
	public static class BathRoomProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Identical in layout to BathRoomProdEntity; the two cannot be mixed in one typed list.
	 */
	public static class CookRoomProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Same layout again; addr stays Object here as in the other product classes.
	 */
	public static class DiningRoomProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Same layout; a field renamed here must also be renamed in the six sibling product classes to
	 * keep them matching.
	 */
	public static class LivingRoomProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Same layout as the other product classes, with price as String and addr as Object.
	 */
	public static class EnvProtProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		public String getShop_title() {
			return shop_title;
		}
	}

	/**
	 * Only three fields: title as Object, thumb and shop_id as Strings; it carries no price or
	 * product_id.
	 */
	public static class SelectedShopsEntity {
		/**
		 * title is Object here, so showing it as text needs a type check or toString, with null
		 * handled first.
		 */
		private Object title;
		private String thumb;
		private String shop_id;

		public void setTitle(Object title) {
			this.title = title;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setShop_id(String shop_id) {
			this.shop_id = shop_id;
		}

		public Object getTitle() {
			return title;
		}

		public String getThumb() {
			return thumb;
		}

		/**
		 * shop_id is a String, kept as text rather than a number, like product_id in the product
		 * classes.
		 */
		public String getShop_id() {
			return shop_id;
		}
	}

	/**
	 * Last of the seven product classes, with the same nine fields; hot_prod is the only list
	 * typed with it.
	 */
	public static class HotProdEntity {
		private String title;
		private String price;
		private String thumb;
		private String product_id;
		private String photo;
		private String logo;
		/**
		 * As in the other product classes, addr is Object while mobile next to it is String.
		 */
		private Object addr;
		private String mobile;
		private String shop_title;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setAddr(Object addr) {
			this.addr = addr;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setShop_title(String shop_title) {
			this.shop_title = shop_title;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getThumb() {
			return thumb;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getLogo() {
			return logo;
		}

		public Object getAddr() {
			return addr;
		}

		public String getMobile() {
			return mobile;
		}

		/**
		 * Last accessor in the file; nothing in the class is derived, and each getter just reads
		 * its field.
		 */
		public String getShop_title() {
			return shop_title;
		}
	}
}
