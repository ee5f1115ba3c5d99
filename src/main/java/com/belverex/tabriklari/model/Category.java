package com.belverex.tabriklari.model;

/**
 Этот класс является моделью сущности Категория приложения
 */
public class Category {

	/**
	 * None of these fields has a default or a check, so every getter returns null until its setter
	 * has been called. Callers must handle a null from any of them.
	 */
	String id;
	String cen;
	String cfr;
	String ces;
	String cde;
	String cit;
	String ctur;
	String crus;
	String car;
	String img;

	/**
	 Геттер для поля id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Геттер для поля cen
	 */
	public String getCen() {
		return cen;
	}

	/**
	 * Геттер для поля cfr
	 */
	public String getCfr() {
		return cfr;
	}

	/**
	 * Геттер для поля ces
	 */
	public String getCes() {
		return ces;
	}

	/**
	 * Геттер для поля cde
	 */
	public String getCde() {
		return cde;
	}

	/**
	 * Геттер для поля cit
	 */
	public String getCit() {
		return cit;
	}

	/**
	 * Геттер для поля ctur
	 */
	public String getCtur() {
		return ctur;
	}

	/**
	 * Геттер для поля crus
	 */
	public String getCrus() {
		return crus;
	}

	/**
	 * Геттер для поля car
	 */
	public String getCar() {
		return car;
	}

	/**
	 * Геттер для поля img
	 */
	public String getImg() {
		return img;
	}

	/**
	 * Сеттер для поля id
	 */
	public void setId(String id) {
		// Setters store the value exactly as given. Null or empty strings are accepted and
		// returned unchanged by the matching getter.
		this.id = id;
	}

	/**
	 * Сеттер для поля cen
	 */
	public void setCen(String cen) {
		this.cen = cen;
	}

	/**
	 * Сеттер для поля cfr
	 */
	public void setCfr(String cfr) {
		this.cfr = cfr;
	}

	/**
	 * Сеттер для поля ces
	 */
	public void setCes(String ces) {
		this.ces = ces;
	}

	/**
	 * Сеттер для поля cde
	 */
	public void setCde(String cde) {
		this.cde = cde;
	}

	/**
	 * Сеттер для поля cit
	 */
	public void setCit(String cit) {
		this.cit = cit;
	}

	/**
	 * Сеттер для поля ctur
	 */
	public void setCtur(String ctur) {
		this.ctur = ctur;
	}

	/**
	 * Сеттер для поля crus
	 */
	public void setCrus(String crus) {
		this.crus = crus;
	}

	/**
	 * Сеттер для поля car
	 */
	public void setCar(String car) {
		this.car = car;
	}

	/**
	 * Сеттер для поля img
	 */
	public void setImg(String img) {
		this.img = img;
	}
}
