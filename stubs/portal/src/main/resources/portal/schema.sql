-- Stand-in for the firm's portal (and its accounts server): the data model behind the app's calls.
-- H2 in MySQL mode with lower-case names. Text columns default to '' (only lat/lang are NULL until a check-in).

CREATE TABLE regions (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE states (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE cities (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL, state_id INT NOT NULL);
CREATE TABLE territories (territory_id INT PRIMARY KEY, territory_name VARCHAR(100) NOT NULL,
  territory_desc VARCHAR(255) DEFAULT '' NOT NULL);
CREATE TABLE groups (id INT PRIMARY KEY, group_name VARCHAR(100) NOT NULL);
CREATE TABLE firm_types (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE followup_types (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE payment_types (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE transport_types (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL);
CREATE TABLE units (id INT PRIMARY KEY, name VARCHAR(50) NOT NULL);

CREATE TABLE products (id INT PRIMARY KEY, name VARCHAR(100) NOT NULL, unit_id INT NOT NULL,
  category_id INT DEFAULT 1 NOT NULL, is_active INT DEFAULT 1 NOT NULL, opening_qty VARCHAR(20) DEFAULT '0' NOT NULL,
  price DOUBLE DEFAULT 0 NOT NULL, product_photo VARCHAR(255) DEFAULT '' NOT NULL,
  created_at TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL);
CREATE TABLE product_colors (id INT PRIMARY KEY, product_id INT NOT NULL, name VARCHAR(100) NOT NULL);
CREATE TABLE product_types (id INT PRIMARY KEY, product_id INT NOT NULL, name VARCHAR(100) NOT NULL);
-- One row per product: "1" shows that order-line field for the product, "0" hides it.
CREATE TABLE order_field_status (id INT PRIMARY KEY, product_id INT NOT NULL,
  product_type VARCHAR(1) DEFAULT '0' NOT NULL, product_width VARCHAR(1) DEFAULT '0' NOT NULL,
  product_color VARCHAR(1) DEFAULT '0' NOT NULL, product_gsm VARCHAR(1) DEFAULT '0' NOT NULL,
  slits VARCHAR(1) DEFAULT '0' NOT NULL, rolls VARCHAR(1) DEFAULT '0' NOT NULL,
  quality VARCHAR(1) DEFAULT '0' NOT NULL, stamping VARCHAR(1) DEFAULT '0' NOT NULL,
  bag VARCHAR(1) DEFAULT '0' NOT NULL, length VARCHAR(1) DEFAULT '0' NOT NULL);

CREATE TABLE users (user_id INT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(100) NOT NULL,
  password VARCHAR(100) NOT NULL, email VARCHAR(100) NOT NULL UNIQUE, contact VARCHAR(20) DEFAULT '' NOT NULL,
  type VARCHAR(20) DEFAULT 'executive' NOT NULL, region_id INT NOT NULL, otp VARCHAR(10) DEFAULT '' NOT NULL);
CREATE TABLE user_groups (user_id INT NOT NULL, group_id INT NOT NULL, PRIMARY KEY (user_id, group_id));
CREATE TABLE user_territories (user_id INT NOT NULL, territory_id INT NOT NULL, PRIMARY KEY (user_id, territory_id));

-- Leads (is_customer 0) and customers (is_customer 1) in one table; user_id is the owner.
-- The followup_* columns cache the latest follow-up; lat/lang stay NULL until a check-in.
CREATE TABLE customers (customer_id INT AUTO_INCREMENT PRIMARY KEY, user_id INT NOT NULL,
  name VARCHAR(100) NOT NULL, contact1 VARCHAR(20) DEFAULT '' NOT NULL, contact2 VARCHAR(20) DEFAULT '' NOT NULL,
  email VARCHAR(100) DEFAULT '' NOT NULL, firm_type_id INT DEFAULT 0 NOT NULL, firm_name VARCHAR(100) DEFAULT '' NOT NULL,
  city_id INT DEFAULT 0 NOT NULL, state_id INT DEFAULT 0 NOT NULL, region_id INT DEFAULT 0 NOT NULL,
  territory_id INT DEFAULT 0 NOT NULL, group_id INT DEFAULT 0 NOT NULL,
  address VARCHAR(255) DEFAULT '' NOT NULL, landmark VARCHAR(100) DEFAULT '' NOT NULL,
  pincode VARCHAR(10) DEFAULT '' NOT NULL, remark VARCHAR(255) DEFAULT '' NOT NULL,
  gst_no VARCHAR(20) DEFAULT '' NOT NULL, photo VARCHAR(255) DEFAULT '' NOT NULL,
  transport_type VARCHAR(100) DEFAULT '' NOT NULL, transport_name VARCHAR(100) DEFAULT '' NOT NULL,
  lat VARCHAR(30), lang VARCHAR(30), is_customer INT DEFAULT 0 NOT NULL, is_active INT DEFAULT 1 NOT NULL,
  create_date TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL,
  followup_type_id INT DEFAULT 0 NOT NULL, followup_date VARCHAR(20) DEFAULT '' NOT NULL,
  followup_subject VARCHAR(255) DEFAULT '' NOT NULL, followup_status VARCHAR(2) DEFAULT '1' NOT NULL,
  followup_remark VARCHAR(255) DEFAULT '' NOT NULL);

-- A lead's wish list (its id is the lead row's order_id), kept as the CSV text the app sends.
CREATE TABLE inquiries (id INT AUTO_INCREMENT PRIMARY KEY, customer_id INT NOT NULL, user_id INT NOT NULL,
  products VARCHAR(1000) DEFAULT '' NOT NULL, qtys VARCHAR(1000) DEFAULT '' NOT NULL,
  sizes VARCHAR(1000) DEFAULT '' NOT NULL, remarks VARCHAR(1000) DEFAULT '' NOT NULL,
  product_types VARCHAR(1000) DEFAULT '' NOT NULL, product_gsms VARCHAR(1000) DEFAULT '' NOT NULL,
  product_widths VARCHAR(1000) DEFAULT '' NOT NULL, product_colors VARCHAR(1000) DEFAULT '' NOT NULL,
  product_discounts VARCHAR(1000) DEFAULT '' NOT NULL, product_prices VARCHAR(1000) DEFAULT '' NOT NULL);

CREATE TABLE followups (id INT AUTO_INCREMENT PRIMARY KEY, customer_id INT NOT NULL, user_id INT NOT NULL,
  followup_type_id INT DEFAULT 0 NOT NULL, followup_date VARCHAR(20) DEFAULT '' NOT NULL,
  followup_subject VARCHAR(255) DEFAULT '' NOT NULL, followup_status VARCHAR(2) DEFAULT '1' NOT NULL,
  followup_remark VARCHAR(255) DEFAULT '' NOT NULL, datetime TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL);

-- is_aproved: 0 pending, 1 approved, 2 declined; is_completed: 0 none, 1 production, 2 packaging,
-- 3 dispatch, 4 delivered; is_paid: 0/1. "0" in the three text dates/numbers means none.
CREATE TABLE orders (id INT AUTO_INCREMENT PRIMARY KEY, customer_id INT NOT NULL, user_id INT NOT NULL,
  start_date DATE DEFAULT CURRENT_DATE NOT NULL, expected_delivery_date VARCHAR(20) DEFAULT '0' NOT NULL,
  end_date VARCHAR(20) DEFAULT '0' NOT NULL, dispatch_no VARCHAR(50) DEFAULT '0' NOT NULL,
  is_paid INT DEFAULT 0 NOT NULL, is_aproved INT DEFAULT 0 NOT NULL, is_completed INT DEFAULT 0 NOT NULL);
CREATE TABLE order_items (id INT AUTO_INCREMENT PRIMARY KEY, order_id INT NOT NULL, product_id INT NOT NULL,
  qty INT DEFAULT 0 NOT NULL, size VARCHAR(100) DEFAULT '' NOT NULL, remark VARCHAR(255) DEFAULT '' NOT NULL,
  type_id INT DEFAULT 0 NOT NULL, color_id INT DEFAULT 0 NOT NULL,
  product_gsm VARCHAR(50) DEFAULT '' NOT NULL, product_width VARCHAR(50) DEFAULT '' NOT NULL,
  discount_per DOUBLE DEFAULT 0 NOT NULL, price DOUBLE DEFAULT 0 NOT NULL,
  rolls VARCHAR(50) DEFAULT '' NOT NULL, slits VARCHAR(50) DEFAULT '' NOT NULL,
  stamping VARCHAR(50) DEFAULT '' NOT NULL, quality VARCHAR(50) DEFAULT '' NOT NULL,
  bag VARCHAR(50) DEFAULT '' NOT NULL, length VARCHAR(50) DEFAULT '' NOT NULL,
  balanceqty VARCHAR(20) DEFAULT '0' NOT NULL, lr_no VARCHAR(50) DEFAULT '' NOT NULL,
  transport_name VARCHAR(100) DEFAULT '' NOT NULL, add_remark VARCHAR(255) DEFAULT '' NOT NULL);

CREATE TABLE customer_checkins (id INT AUTO_INCREMENT PRIMARY KEY, user_id INT NOT NULL, customer_id INT NOT NULL,
  lat VARCHAR(30) DEFAULT '' NOT NULL, lang VARCHAR(30) DEFAULT '' NOT NULL, address VARCHAR(255) DEFAULT '' NOT NULL,
  is_customer INT DEFAULT 0 NOT NULL, datetime TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL);

-- payment_type is a payment_types id; cheque is sent by the app under the key "check".
CREATE TABLE payments (id INT AUTO_INCREMENT PRIMARY KEY, user_id INT NOT NULL, customer_id INT NOT NULL,
  amount DECIMAL(12,2) NOT NULL, payment_type INT NOT NULL, cheque VARCHAR(50) DEFAULT '' NOT NULL,
  created_at TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL);

-- is_pending: 1 pending, 0 resolved. damage_photo is a file name under images/complaint/.
CREATE TABLE complaints (complaint_id INT AUTO_INCREMENT PRIMARY KEY, customer_id INT NOT NULL,
  user_id INT NOT NULL, subject VARCHAR(255) NOT NULL, description VARCHAR(1000) DEFAULT '' NOT NULL,
  damage_photo VARCHAR(255) DEFAULT '' NOT NULL, created_at TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL,
  is_pending INT DEFAULT 1 NOT NULL);

-- The accounts server's outstanding bills, keyed by party (customer) name as the accounts
-- package knows it; amount is the closing balance (negative = owed to the firm).
CREATE TABLE bills (id INT AUTO_INCREMENT PRIMARY KEY, party VARCHAR(100) NOT NULL, bill_ref VARCHAR(50) NOT NULL,
  bill_date DATE NOT NULL, amount DECIMAL(12,2) NOT NULL, due_date DATE NOT NULL);
