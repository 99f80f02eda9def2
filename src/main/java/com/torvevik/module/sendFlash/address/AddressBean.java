package com.torvevik.module.sendFlash.address;

import com.torvevik.module.sendFlash.bean.AddressListBean;

/**
 * The address AddressModify hands back under the "address" extra; the screens that receive it
 * read it as an AddressListBean, so it is one.
 */
public class AddressBean extends AddressListBean {

	/**
	 * Fills every field that has a setter; managerAddressId stays null.
	 */
	public AddressBean(String id, String parentAddress, String address, String name, String mobile) {
		setId(id);
		setParentAddress(parentAddress);
		setAddress(address);
		setName(name);
		setMobile(mobile);
	}
}
