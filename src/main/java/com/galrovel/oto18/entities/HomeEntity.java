/*
 * Holds the home page data as plain mutable objects: the outer class keeps one cover, a site
 * string, a list of advs strings and lists of the nested shop, banner, ban2 and photo types.
 * Nothing here parses, validates or copies. Each setter stores the given reference and each getter
 * hands back that same reference, so a list changed by its caller after setting shows through.
 * Every field starts null until its setter runs.
 */
package com.galrovel.oto18.entities;

import java.util.List;

/**
 * 根据首页解析不同部分的子类
 */
// 首页Model
public class HomeEntity {
	/**
	 * The only field that holds a single nested object rather than a list.
	 */
	private CoverEntity cover;
	private List<ShopsEntity> shops;
	private String site;
	private List<BannersEntity> banners;
	private List<PhotosEntity> photos;
	/**
	 * Unlike the other lists, advs holds bare strings, with no nested type around each entry.
	 */
	private List<String> advs;
	private List<Ban2Entity> ban2;

	public void setCover(CoverEntity cover) {
		this.cover = cover;
	}

	public CoverEntity getCover() {
		return cover;
	}

	public List<ShopsEntity> getShops() {
		return shops;
	}

	public void setShops(List<ShopsEntity> shops) {
		this.shops = shops;
	}

	public List<Ban2Entity> getBan2() {
		return ban2;
	}

	public void setBan2(List<Ban2Entity> ban2) {
		this.ban2 = ban2;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setBanners(List<BannersEntity> banners) {
		this.banners = banners;
	}

	public void setAdvs(List<String> advs) {
		this.advs = advs;
	}

	public void setPhotos(List<PhotosEntity> photos) {
		this.photos = photos;
	}

	public String getSite() {
		return site;
	}

	public List<BannersEntity> getBanners() {
		return banners;
	}

	public List<PhotosEntity> getPhotos() {
		return photos;
	}

	public List<String> getAdvs() {
		return advs;
	}

	/**
	 * 首页主要部分
	 */
	public static class CoverEntity {
		/**
		 * coupon_id is kept as a String, so any number it holds must be parsed by the caller.
		 */
		private String coupon_id;
		private String logo;
		private String url;

		public void setCoupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getCoupon_id() {
			return coupon_id;
		}

		public String getLogo() {
			return logo;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * 大轮播图
	 */
	public static class BannersEntity {
		private String thumb;
		private String link;
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getThumb() {
			return thumb;
		}

		public String getLink() {
			return link;
		}
	}

	/**
	 * 小轮播图
	 */
	public static class Ban2Entity {
		/**
		 * Ban2Entity has only thumb and link, so it lacks the title that BannersEntity carries.
		 */
		private String thumb;
		private String link;

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getThumb() {
			return thumb;
		}

		public String getLink() {
			return link;
		}
	}

	/**
	 * 底部图片
	 */
	public static class PhotosEntity {
		/**
		 * case_id is a String, like the other ids in this class; nothing here checks that it is
		 * present.
		 */
		private String case_id;
		private String title;
		private String photo;

		public void setCase_id(String case_id) {
			this.case_id = case_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getCase_id() {
			return case_id;
		}

		public String getTitle() {
			return title;
		}

		public String getPhoto() {
			return photo;
		}
	}

	/**
	 * 店铺
	 */
	public static class ShopsEntity {
		/**
		 * ShopsEntity keeps only an id and a logo; unlike CoverEntity it has no url field.
		 */
		private String shop_id;
		private String logo;

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getShop_id() {
			return shop_id;
		}

		public void setShop_id(String shop_id) {
			this.shop_id = shop_id;
		}
	}
}
