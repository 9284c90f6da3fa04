-- Stand-in for the firm's portal (and its accounts server): seed data. Ids start at 1 (0 is the app's
-- 'nothing selected' placeholder). Dates are relative to today so the date filters have rows.

INSERT INTO regions (id, name) VALUES (1, 'West'), (2, 'North'), (3, 'South');
INSERT INTO states (id, name) VALUES (1, 'Gujarat'), (2, 'Maharashtra'), (3, 'Delhi');
INSERT INTO cities (id, name, state_id) VALUES (1, 'Surat', 1), (2, 'Ahmedabad', 1), (3, 'Vadodara', 1),
  (4, 'Mumbai', 2), (5, 'Pune', 2), (6, 'New Delhi', 3);
INSERT INTO territories (territory_id, territory_name, territory_desc) VALUES
  (1, 'Surat City', 'Surat and the textile market'), (2, 'Central Gujarat', 'Ahmedabad and Vadodara'),
  (3, 'North Belt', 'Mumbai, Pune and Delhi accounts');
INSERT INTO groups (id, group_name) VALUES (1, 'Wholesale'), (2, 'Retail'), (3, 'Export');
-- Firm type 2 is the one that needs a firm name.
INSERT INTO firm_types (id, name) VALUES (1, 'Individual'), (2, 'Firm'), (3, 'Agent');
INSERT INTO followup_types (id, name) VALUES (1, 'Call'), (2, 'Visit'), (3, 'Email');
-- Payment type 2 is the cheque.
INSERT INTO payment_types (id, name) VALUES (1, 'Cash'), (2, 'Cheque'), (3, 'Bank Transfer');
INSERT INTO transport_types (id, name) VALUES (1, 'Road'), (2, 'Rail'), (3, 'Courier');
INSERT INTO units (id, name) VALUES (1, 'Kg'), (2, 'Metre'), (3, 'Roll'), (4, 'Piece');

INSERT INTO products (id, name, unit_id, category_id, price) VALUES (1, 'Cotton Fabric', 2, 1, 120.0),
  (2, 'Polyester Yarn', 1, 1, 180.0), (3, 'PP Woven Sack', 4, 2, 12.5), (4, 'Non-Woven Roll', 3, 2, 950.0);
INSERT INTO product_colors (id, product_id, name) VALUES (1, 1, 'White'), (2, 1, 'Blue'), (3, 2, 'Raw White'),
  (4, 2, 'Black'), (5, 3, 'White'), (6, 3, 'Green'), (7, 4, 'White'), (8, 4, 'Red');
INSERT INTO product_types (id, product_id, name) VALUES (1, 1, 'Plain'), (2, 1, 'Printed'), (3, 2, 'Filament'),
  (4, 2, 'Spun'), (5, 3, 'Laminated'), (6, 3, 'Unlaminated'), (7, 4, 'Spunbond'), (8, 4, 'Meltblown');
INSERT INTO order_field_status (id, product_id, product_type, product_width, product_color, product_gsm,
  slits, rolls, quality, stamping, bag, length) VALUES
  (1, 1, '1', '1', '1', '1', '0', '0', '0', '0', '0', '0'),
  (2, 2, '1', '0', '1', '0', '0', '0', '0', '0', '0', '0'),
  (3, 3, '1', '1', '1', '1', '0', '0', '0', '1', '1', '1'),
  (4, 4, '0', '1', '1', '1', '1', '1', '1', '0', '0', '0');

-- User 1 signs in as agent@example.com / agent123.
INSERT INTO users (username, password, email, contact, type, region_id) VALUES
  ('Field Agent', 'agent123', 'agent@example.com', '9825011111', 'executive', 1),
  ('Second Agent', 'second123', 'second@example.com', '9825022222', 'executive', 2);
INSERT INTO user_groups (user_id, group_id) VALUES (1, 1), (1, 2), (2, 3);
INSERT INTO user_territories (user_id, territory_id) VALUES (1, 1), (1, 2), (2, 3);

-- customers 1-25: the agent's customers (region 1, groups 1/2); 26-37: the agent's leads;
-- 38-40: customers of user 2 (region 2, group 3); 41: region 1, group 3; 42-43: leads of user 2.
INSERT INTO customers (user_id, name, contact1, contact2, email, firm_type_id, firm_name, city_id, state_id, region_id, territory_id, group_id, address, landmark, pincode, remark, gst_no, transport_type, transport_name, is_customer, create_date, followup_type_id, followup_date, followup_subject, followup_status, followup_remark) VALUES
(1, 'Amit Shah', '9825000007', '', 'amit.shah@mail.example', 2, 'Shah Fabrics', 1, 1, 1, 1, 1, '11, Station Road', 'Near Temple', '395001', 'Regular buyer', '24AABDE0001F1Z1', 'Rail', 'Shree Logistics', 1, DATEADD(DAY, -60, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Bhavesh Patel', '9825000014', '', 'bhavesh.patel@mail.example', 2, 'Patel Traders', 2, 1, 1, 2, 1, '12, GIDC Estate', 'Near Bank', '395002', '', '24AABEE0002F1Z2', 'Courier', 'Om Transport', 1, DATEADD(DAY, -59, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -19, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Chetan Mehta', '9825000021', '', 'chetan.mehta@mail.example', 1, '', 3, 1, 1, 1, 2, '13, Textile Market', 'Near Post Office', '395003', 'Regular buyer', '24AABFE0003F1Z3', 'Road', 'Shree Logistics', 1, DATEADD(DAY, -58, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Deepak Desai', '9825000028', '9714000012', 'deepak.desai@mail.example', 2, 'Desai Packaging', 1, 1, 1, 2, 2, '14, Industrial Area', 'Near Bus Stand', '395004', '', '24AABCE0004F1Z4', 'Rail', 'Om Transport', 1, DATEADD(DAY, -57, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -17, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Farhan Joshi', '9825000035', '', 'farhan.joshi@mail.example', 2, 'Joshi Mills', 2, 1, 1, 1, 1, '15, Ring Road', 'Near Temple', '', 'Regular buyer', '24AABDE0005F1Z5', 'Courier', 'Shree Logistics', 1, DATEADD(DAY, -56, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Gaurav Trivedi', '9825000042', '', 'gaurav.trivedi@mail.example', 1, '', 3, 1, 1, 2, 1, '16, Station Road', 'Near Bank', '395006', '', '24AABEE0006F1Z6', 'Road', 'Om Transport', 1, DATEADD(DAY, -55, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -15, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Harsh Parikh', '9825000049', '', 'harsh.parikh@mail.example', 2, 'Parikh Enterprises', 1, 1, 1, 1, 2, '17, GIDC Estate', 'Near Post Office', '395007', 'Regular buyer', '24AABFE0007F1Z7', 'Rail', 'Shree Logistics', 1, DATEADD(DAY, -54, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Imran Modi', '9825000056', '9714000024', 'imran.modi@mail.example', 2, 'Modi Textiles', 2, 1, 1, 2, 2, '18, Textile Market', 'Near Bus Stand', '395008', '', '24AABCE0008F1Z8', 'Courier', 'Om Transport', 1, DATEADD(DAY, -53, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -13, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Jayesh Bhatt', '9825000063', '', 'jayesh.bhatt@mail.example', 1, '', 3, 1, 1, 1, 1, '19, Industrial Area', 'Near Temple', '395009', 'Regular buyer', '24AABDE0009F1Z9', 'Road', 'Shree Logistics', 1, DATEADD(DAY, -52, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Kiran Vora', '9825000070', '', 'kiran.vora@mail.example', 2, 'Vora Traders', 1, 1, 1, 2, 1, '20, Ring Road', 'Near Bank', '', '', '24AABEE0010F1Z0', 'Rail', 'Om Transport', 1, DATEADD(DAY, -51, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -11, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Lalit Kapadia', '9825000077', '', 'lalit.kapadia@mail.example', 2, 'Kapadia Weaves', 2, 1, 1, 1, 2, '21, Station Road', 'Near Post Office', '395011', 'Regular buyer', '24AABFE0011F1Z1', 'Courier', 'Shree Logistics', 1, DATEADD(DAY, -50, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Manoj Soni', '9825000084', '9714000036', 'manoj.soni@mail.example', 1, '', 3, 1, 1, 2, 2, '22, GIDC Estate', 'Near Bus Stand', '395012', '', '24AABCE0012F1Z2', 'Road', 'Om Transport', 1, DATEADD(DAY, -49, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -9, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Nikhil Thakkar', '9825000091', '', 'nikhil.thakkar@mail.example', 2, 'Thakkar Mills', 1, 1, 1, 1, 1, '23, Textile Market', 'Near Temple', '395013', 'Regular buyer', '24AABDE0013F1Z3', 'Rail', 'Shree Logistics', 1, DATEADD(DAY, -48, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Omkar Dave', '9825000098', '', 'omkar.dave@mail.example', 2, 'Dave Sacks', 2, 1, 1, 2, 1, '24, Industrial Area', 'Near Bank', '395014', '', '24AABEE0014F1Z4', 'Courier', 'Om Transport', 1, DATEADD(DAY, -47, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -7, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Pankaj Pandya', '9825000105', '', 'pankaj.pandya@mail.example', 1, '', 3, 1, 1, 1, 2, '25, Ring Road', 'Near Post Office', '', 'Regular buyer', '24AABFE0015F1Z5', 'Road', 'Shree Logistics', 1, DATEADD(DAY, -46, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Rakesh Rana', '9825000112', '9714000048', 'rakesh.rana@mail.example', 2, 'Rana Textiles', 1, 1, 1, 2, 2, '26, Station Road', 'Near Bus Stand', '395016', '', '24AABCE0016F1Z6', 'Rail', 'Om Transport', 1, DATEADD(DAY, -45, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -5, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Sanjay Gandhi', '9825000119', '', 'sanjay.gandhi@mail.example', 2, 'Gandhi Fabrics', 2, 1, 1, 1, 1, '27, GIDC Estate', 'Near Temple', '395017', 'Regular buyer', '24AABDE0017F1Z7', 'Courier', 'Shree Logistics', 1, DATEADD(DAY, -44, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Tushar Chauhan', '9825000126', '', 'tushar.chauhan@mail.example', 1, '', 3, 1, 1, 2, 1, '28, Textile Market', 'Near Bank', '395018', '', '24AABEE0018F1Z8', 'Road', 'Om Transport', 1, DATEADD(DAY, -43, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -3, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Umesh Vyas', '9825000133', '', 'umesh.vyas@mail.example', 2, 'Vyas Weaves', 1, 1, 1, 1, 2, '29, Industrial Area', 'Near Post Office', '395019', 'Regular buyer', '24AABFE0019F1Z9', 'Rail', 'Shree Logistics', 1, DATEADD(DAY, -42, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Vivek Amin', '9825000140', '9714000060', 'vivek.amin@mail.example', 2, 'Amin Packaging', 2, 1, 1, 2, 2, '30, Ring Road', 'Near Bus Stand', '', '', '24AABCE0020F1Z0', 'Courier', 'Om Transport', 1, DATEADD(DAY, -41, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, -1, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Yogesh Doshi', '9825000147', '', 'yogesh.doshi@mail.example', 1, '', 3, 1, 1, 1, 1, '31, Station Road', 'Near Temple', '395021', 'Regular buyer', '24AABDE0021F1Z1', 'Road', 'Shree Logistics', 1, DATEADD(DAY, -40, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Zubin Sheth', '9825000154', '', 'zubin.sheth@mail.example', 2, 'Sheth Sacks', 1, 1, 1, 2, 1, '32, GIDC Estate', 'Near Bank', '395022', '', '24AABEE0022F1Z2', 'Rail', 'Om Transport', 1, DATEADD(DAY, -39, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 1, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Anil Jani', '9825000161', '', 'anil.jani@mail.example', 2, 'Jani Enterprises', 2, 1, 1, 1, 2, '33, Textile Market', 'Near Post Office', '395023', 'Regular buyer', '24AABFE0023F1Z3', 'Courier', 'Shree Logistics', 1, DATEADD(DAY, -38, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Bharat Raval', '9825000168', '9714000072', 'bharat.raval@mail.example', 1, '', 3, 1, 1, 2, 2, '34, Industrial Area', 'Near Bus Stand', '395024', '', '24AABCE0024F1Z4', 'Road', 'Om Transport', 1, DATEADD(DAY, -37, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 3, CURRENT_DATE) AS VARCHAR), 'Repeat order', '1', 'Spoke on phone'),
(1, 'Dinesh Oza', '9825000175', '', 'dinesh.oza@mail.example', 2, 'Oza Fabrics', 1, 1, 1, 1, 1, '35, Ring Road', 'Near Temple', '', 'Regular buyer', '24AABDE0025F1Z5', 'Rail', 'Shree Logistics', 1, DATEADD(DAY, -36, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Hitesh Kothari', '9825000182', '', 'hitesh.kothari@mail.example', 2, 'Kothari Traders', 1, 1, 1, 1, 1, '36, Station Road', 'Near Bank', '395026', '', '', '', '', 0, DATEADD(DAY, -30, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 0, CURRENT_DATE) AS VARCHAR), 'Price quote', '1', 'Spoke on phone'),
(1, 'Jignesh Lakhani', '9825000189', '', 'jignesh.lakhani@mail.example', 1, '', 2, 1, 1, 2, 2, '37, GIDC Estate', 'Near Post Office', '395027', '', '', '', '', 0, DATEADD(DAY, -29, LOCALTIMESTAMP(0)), 2, CAST(DATEADD(DAY, -1, CURRENT_DATE) AS VARCHAR), 'Sample visit', '1', 'Spoke on phone'),
(1, 'Ketan Majmudar', '9825000196', '9714000084', 'ketan.majmudar@mail.example', 2, 'Majmudar Packaging', 3, 1, 1, 1, 1, '38, Textile Market', 'Near Bus Stand', '395028', '', '', '', '', 0, DATEADD(DAY, -28, LOCALTIMESTAMP(0)), 3, CAST(DATEADD(DAY, 2, CURRENT_DATE) AS VARCHAR), 'Call back', '1', 'Spoke on phone'),
(1, 'Mitesh Nanavati', '9825000203', '', 'mitesh.nanavati@mail.example', 2, 'Nanavati Mills', 1, 1, 1, 2, 2, '39, Industrial Area', 'Near Temple', '395029', '', '', '', '', 0, DATEADD(DAY, -27, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 0, CURRENT_DATE) AS VARCHAR), 'Catalogue', '1', 'Spoke on phone'),
(1, 'Naresh Oberoi', '9825000210', '', 'naresh.oberoi@mail.example', 1, '', 2, 1, 1, 1, 1, '40, Ring Road', 'Near Bank', '', '', '', '', '', 0, DATEADD(DAY, -26, LOCALTIMESTAMP(0)), 2, CAST(DATEADD(DAY, -3, CURRENT_DATE) AS VARCHAR), 'Price quote', '0', 'Spoke on phone'),
(1, 'Paresh Purohit', '9825000217', '', 'paresh.purohit@mail.example', 2, 'Purohit Enterprises', 3, 1, 1, 2, 2, '41, Station Road', 'Near Post Office', '395031', '', '', '', '', 0, DATEADD(DAY, -25, LOCALTIMESTAMP(0)), 3, CAST(DATEADD(DAY, 5, CURRENT_DATE) AS VARCHAR), 'Sample visit', '1', 'Spoke on phone'),
(1, 'Ritesh Qureshi', '9825000224', '9714000096', 'ritesh.qureshi@mail.example', 2, 'Qureshi Textiles', 1, 1, 1, 1, 1, '42, GIDC Estate', 'Near Bus Stand', '395032', '', '', '', '', 0, DATEADD(DAY, -24, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 1, CURRENT_DATE) AS VARCHAR), 'Call back', '1', 'Spoke on phone'),
(1, 'Suresh Rathod', '9825000231', '', 'suresh.rathod@mail.example', 1, '', 2, 1, 1, 2, 2, '43, Textile Market', 'Near Temple', '395033', '', '', '', '', 0, DATEADD(DAY, -23, LOCALTIMESTAMP(0)), 2, CAST(DATEADD(DAY, 0, CURRENT_DATE) AS VARCHAR), 'Catalogue', '1', 'Spoke on phone'),
(1, 'Tejas Sanghvi', '9825000238', '', 'tejas.sanghvi@mail.example', 2, 'Sanghvi Traders', 3, 1, 1, 1, 1, '44, Industrial Area', 'Near Bank', '395034', '', '', '', '', 0, DATEADD(DAY, -22, LOCALTIMESTAMP(0)), 3, CAST(DATEADD(DAY, -2, CURRENT_DATE) AS VARCHAR), 'Price quote', '1', 'Spoke on phone'),
(1, 'Utpal Tanna', '9825000245', '', 'utpal.tanna@mail.example', 2, 'Tanna Weaves', 1, 1, 1, 2, 2, '45, Ring Road', 'Near Post Office', '', '', '', '', '', 0, DATEADD(DAY, -21, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 7, CURRENT_DATE) AS VARCHAR), 'Sample visit', '0', 'Spoke on phone'),
(1, 'Viral Unadkat', '9825000252', '9714000108', 'viral.unadkat@mail.example', 1, '', 2, 1, 1, 1, 1, '46, Station Road', 'Near Bus Stand', '395036', '', '', '', '', 0, DATEADD(DAY, -20, LOCALTIMESTAMP(0)), 2, CAST(DATEADD(DAY, 3, CURRENT_DATE) AS VARCHAR), 'Call back', '1', 'Spoke on phone'),
(1, 'Yash Vakil', '9825000259', '', 'yash.vakil@mail.example', 2, 'Vakil Mills', 3, 1, 1, 2, 2, '47, GIDC Estate', 'Near Temple', '395037', '', '', '', '', 0, DATEADD(DAY, -19, LOCALTIMESTAMP(0)), 3, CAST(DATEADD(DAY, -5, CURRENT_DATE) AS VARCHAR), 'Catalogue', '1', 'Spoke on phone'),
(2, 'Aakash Malhotra', '9825000266', '', 'aakash.malhotra@mail.example', 2, 'Malhotra Sacks', 4, 2, 2, 3, 3, '48, Textile Market', 'Near Bank', '395038', '', '24AABEE0038F1Z8', 'Courier', 'Om Transport', 1, DATEADD(DAY, -50, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(2, 'Bipin Sethi', '9825000273', '', 'bipin.sethi@mail.example', 1, '', 5, 2, 2, 3, 3, '49, Industrial Area', 'Near Post Office', '395039', 'Regular buyer', '24AABFE0039F1Z9', 'Road', 'Shree Logistics', 1, DATEADD(DAY, -49, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(2, 'Chirag Arora', '9825000280', '9714000120', 'chirag.arora@mail.example', 2, 'Arora Textiles', 6, 3, 2, 3, 3, '50, Ring Road', 'Near Bus Stand', '', '', '24AABCE0040F1Z0', 'Rail', 'Om Transport', 1, DATEADD(DAY, -48, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(1, 'Dhaval Kansara', '9825000287', '', 'dhaval.kansara@mail.example', 2, 'Kansara Fabrics', 1, 1, 1, 1, 3, '51, Station Road', 'Near Temple', '395041', 'Regular buyer', '24AABDE0041F1Z1', 'Courier', 'Shree Logistics', 1, DATEADD(DAY, -45, LOCALTIMESTAMP(0)), 0, '', '', '1', ''),
(2, 'Eshan Bedi', '9825000294', '', 'eshan.bedi@mail.example', 1, '', 4, 2, 2, 3, 3, '52, GIDC Estate', 'Near Bank', '395042', '', '', '', '', 0, DATEADD(DAY, -20, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 0, CURRENT_DATE) AS VARCHAR), 'Intro call', '1', 'Spoke on phone'),
(2, 'Gopal Khanna', '9825000301', '', 'gopal.khanna@mail.example', 2, 'Khanna Weaves', 4, 2, 2, 3, 3, '53, Textile Market', 'Near Post Office', '395043', '', '', '', '', 0, DATEADD(DAY, -19, LOCALTIMESTAMP(0)), 1, CAST(DATEADD(DAY, 1, CURRENT_DATE) AS VARCHAR), 'Intro call', '1', 'Spoke on phone');

-- Inquiries 1-12 belong to leads 26-37 (their order_id), 13 to customer 1, 14 to lead 42.
-- product_types / product_colors hold names, as the app sends them on insert_customer.
INSERT INTO inquiries (customer_id, user_id, products, qtys, sizes, remarks, product_types, product_gsms,
  product_widths, product_colors, product_discounts, product_prices) VALUES
(26, 1, '1,2,', '10,11,', '36 in,38 in,', ',,', 'Plain,Filament,', '80,90,', '40,44,', 'White,Raw White,', '5,0,', '120.0,180.0,'),
(27, 1, '2,', '20,', '36 in,', 'urgent,', 'Filament,', '80,', '40,', 'Raw White,', '5,', '180.0,'),
(28, 1, '3,', '30,', '36 in,', ',', 'Laminated,', '80,', '40,', 'Green,', '5,', '12.5,'),
(29, 1, '4,1,', '40,41,', '36 in,38 in,', 'urgent,,', 'Spunbond,Plain,', '80,90,', '40,44,', 'White,White,', '5,0,', '950.0,120.0,'),
(30, 1, '1,', '50,', '36 in,', ',', 'Plain,', '80,', '40,', 'White,', '5,', '120.0,'),
(31, 1, '2,', '60,', '36 in,', 'urgent,', 'Filament,', '80,', '40,', 'Raw White,', '5,', '180.0,'),
(32, 1, '3,4,', '70,71,', '36 in,38 in,', ',,', 'Laminated,Spunbond,', '80,90,', '40,44,', 'Green,White,', '5,0,', '12.5,950.0,'),
(33, 1, '4,', '80,', '36 in,', 'urgent,', 'Spunbond,', '80,', '40,', 'White,', '5,', '950.0,'),
(34, 1, '1,', '90,', '36 in,', ',', 'Plain,', '80,', '40,', 'White,', '5,', '120.0,'),
(35, 1, '2,3,', '100,101,', '36 in,38 in,', 'urgent,,', 'Filament,Laminated,', '80,90,', '40,44,', 'Raw White,Green,', '5,0,', '180.0,12.5,'),
(36, 1, '3,', '110,', '36 in,', ',', 'Laminated,', '80,', '40,', 'Green,', '5,', '12.5,'),
(37, 1, '4,', '120,', '36 in,', 'urgent,', 'Spunbond,', '80,', '40,', 'White,', '5,', '950.0,'),
(1, 1, '1,3,', '200,1000,', '44 in,18x30,', ',with liner,', 'Plain,Laminated,', '90,70,', '44,18,', 'White,Green,', '2,0,', '120.0,12.5,'),
(42, 2, '4,', '15,', '1.6 m,', ',', 'Spunbond,', '40,', '160,', 'White,', '0,', '950.0,');

-- Follow-up log: the leads' latest entries (as cached on the lead rows) and a few earlier ones.
INSERT INTO followups (customer_id, user_id, followup_type_id, followup_date, followup_subject, followup_status,
  followup_remark, datetime)
  SELECT customer_id, user_id, followup_type_id, followup_date, followup_subject, followup_status, followup_remark,
    create_date FROM customers WHERE followup_subject <> '' ORDER BY customer_id;
INSERT INTO followups (customer_id, user_id, followup_type_id, followup_date, followup_subject, followup_status,
  followup_remark, datetime) VALUES
  (26, 1, 2, CAST(DATEADD(DAY, -12, CURRENT_DATE) AS VARCHAR), 'First visit', '1', 'Showed samples', DATEADD(DAY, -14, LOCALTIMESTAMP(0))),
  (26, 1, 1, CAST(DATEADD(DAY, -6, CURRENT_DATE) AS VARCHAR), 'Rates sent', '1', 'Waiting for reply', DATEADD(DAY, -7, LOCALTIMESTAMP(0))),
  (27, 1, 3, CAST(DATEADD(DAY, -4, CURRENT_DATE) AS VARCHAR), 'Catalogue mailed', '1', '', DATEADD(DAY, -5, LOCALTIMESTAMP(0)));

-- Orders 1-7 of the agent's customers in every state, 8 of a region 2 customer.
INSERT INTO orders (customer_id, user_id, start_date, expected_delivery_date, end_date, dispatch_no, is_paid,
  is_aproved, is_completed) VALUES
  (1, 1, DATEADD(DAY, -40, CURRENT_DATE), CAST(DATEADD(DAY, -30, CURRENT_DATE) AS VARCHAR),
     CAST(DATEADD(DAY, -32, CURRENT_DATE) AS VARCHAR), 'DSP-1001', 1, 1, 4),
  (1, 1, DATEADD(DAY, -2, CURRENT_DATE), CAST(DATEADD(DAY, 10, CURRENT_DATE) AS VARCHAR), '0', '0', 0, 1, 1),
  (2, 1, CURRENT_DATE, '0', '0', '0', 0, 0, 0),
  (2, 1, DATEADD(DAY, -10, CURRENT_DATE), '0', '0', '0', 0, 2, 0),
  (3, 1, DATEADD(DAY, -5, CURRENT_DATE), CAST(DATEADD(DAY, 2, CURRENT_DATE) AS VARCHAR), '0', 'DSP-1002', 0, 1, 3),
  (4, 1, DATEADD(DAY, -1, CURRENT_DATE), CAST(DATEADD(DAY, 6, CURRENT_DATE) AS VARCHAR), '0', '0', 1, 1, 2),
  (5, 1, CURRENT_DATE, '0', '0', '0', 0, 0, 0),
  (38, 2, DATEADD(DAY, -3, CURRENT_DATE), CAST(DATEADD(DAY, 4, CURRENT_DATE) AS VARCHAR), '0', '0', 0, 1, 1);
INSERT INTO order_items (order_id, product_id, qty, size, remark, type_id, color_id, product_gsm, product_width,
  discount_per, price, rolls, slits, stamping, quality, bag, length, balanceqty, lr_no, transport_name) VALUES
  (1, 1, 500, '44 in', 'Deliver in two lots', 1, 1, '90', '44', 5.0, 120.0, '', '', '', '', '', '', '0', 'LR-5501', 'Shree Logistics'),
  (1, 3, 2000, '18x30', '', 5, 6, '70', '18', 0.0, 12.5, '', '', 'Logo', '', 'Open mouth', '30', '0', 'LR-5501', 'Shree Logistics'),
  (2, 2, 300, '', 'Cone packing', 3, 4, '', '', 2.5, 180.0, '', '', '', '', '', '', '300', '', ''),
  (3, 4, 20, '1.6 m', '', 7, 7, '40', '160', 0.0, 950.0, '20', '2', '', 'A', '', '', '20', '', ''),
  (3, 1, 150, '36 in', 'Sample first', 2, 2, '100', '36', 0.0, 125.0, '', '', '', '', '', '', '150', '', ''),
  (4, 3, 5000, '20x32', '', 6, 5, '60', '20', 3.0, 11.0, '', '', '', '', 'Valve', '32', '5000', '', ''),
  (5, 1, 800, '44 in', '', 1, 1, '90', '44', 4.0, 118.0, '', '', '', '', '', '', '200', 'LR-5522', 'Om Transport'),
  (6, 2, 250, '', '', 4, 3, '', '', 0.0, 175.0, '', '', '', '', '', '', '250', '', ''),
  (6, 4, 10, '1.2 m', 'Rush', 8, 8, '30', '120', 1.0, 990.0, '10', '1', '', 'B', '', '', '10', '', ''),
  (7, 3, 3000, '18x30', '', 5, 5, '70', '18', 0.0, 12.5, '', '', 'Plain', '', 'Open mouth', '30', '3000', '', ''),
  (8, 1, 400, '40 in', '', 1, 2, '95', '40', 0.0, 122.0, '', '', '', '', '', '', '400', '', '');

-- Complaints: 1-4 pending and 5-6 resolved for the agent's customers, 7 for a region 2 customer.
INSERT INTO complaints (customer_id, user_id, subject, description, created_at, is_pending) VALUES
  (1, 1, 'Torn bales', 'Two bales arrived torn at the corners.', DATEADD(DAY, -9, LOCALTIMESTAMP(0)), 1),
  (2, 1, 'Shade mismatch', 'Blue lot differs from the approved sample.', DATEADD(DAY, -6, LOCALTIMESTAMP(0)), 1),
  (3, 1, 'Short quantity', 'Received 780 m against 800 m billed.', DATEADD(DAY, -3, LOCALTIMESTAMP(0)), 1),
  (4, 1, 'Late delivery', 'Consignment reached four days late.', DATEADD(DAY, -1, LOCALTIMESTAMP(0)), 1),
  (1, 1, 'Wrong GSM', 'Fabric GSM lower than ordered.', DATEADD(DAY, -30, LOCALTIMESTAMP(0)), 0),
  (5, 1, 'Printing smudge', 'Logo print smudged on some sacks.', DATEADD(DAY, -20, LOCALTIMESTAMP(0)), 0),
  (38, 2, 'Damaged roll', 'Outer layer of one roll damaged.', DATEADD(DAY, -2, LOCALTIMESTAMP(0)), 1);

INSERT INTO payments (user_id, customer_id, amount, payment_type, cheque, created_at) VALUES
  (1, 1, 25000.00, 1, '', DATEADD(DAY, -25, LOCALTIMESTAMP(0))),
  (1, 4, 43750.00, 2, 'CHQ 004512', DATEADD(DAY, -1, LOCALTIMESTAMP(0)));

-- Accounts bills for customers 1 and 2 by name; customer 3 has none.
INSERT INTO bills (party, bill_ref, bill_date, amount, due_date) VALUES
  ('Amit Shah', 'INV/1001', DATEADD(DAY, -40, CURRENT_DATE), -31500.00, DATEADD(DAY, -10, CURRENT_DATE)),
  ('Amit Shah', 'INV/1017', DATEADD(DAY, -2, CURRENT_DATE), -52650.00, DATEADD(DAY, 28, CURRENT_DATE)),
  ('Bhavesh Patel', 'INV/1012', DATEADD(DAY, -12, CURRENT_DATE), -18725.50, DATEADD(DAY, 18, CURRENT_DATE));


-- Complaints area: eight more for the agent's customers (7 pending, 1 resolved), so the agent has
-- 14 complaints (11 pending, 3 resolved) and the lists need a second page of 10.
INSERT INTO complaints (customer_id, user_id, subject, description, created_at, is_pending) VALUES
  (6, 1, 'Weak stitching', 'Sack seams open under load.', DATEADD(DAY, -10, LOCALTIMESTAMP(0)), 1),
  (7, 1, 'Colour bleeding', 'Red dye runs after the first wash.', DATEADD(DAY, -11, LOCALTIMESTAMP(0)), 1),
  (8, 1, 'Wrong width', 'Rolls are 40 in against 44 in ordered.', DATEADD(DAY, -12, LOCALTIMESTAMP(0)), 1),
  (9, 1, 'Wet bales', 'Bales arrived damp after rain.', DATEADD(DAY, -13, LOCALTIMESTAMP(0)), 1),
  (10, 1, 'Missing invoice', 'No invoice copy with the lot.', DATEADD(DAY, -14, LOCALTIMESTAMP(0)), 1),
  (11, 1, 'Loose cones', 'Yarn cones unwound in transit.', DATEADD(DAY, -15, LOCALTIMESTAMP(0)), 1),
  (12, 1, 'Uneven lamination', 'Lamination peels at the edges.', DATEADD(DAY, -16, LOCALTIMESTAMP(0)), 1),
  (13, 1, 'Label error', 'Lot labels carry the wrong GSM.', DATEADD(DAY, -40, LOCALTIMESTAMP(0)), 0);

-- Orders area: one more order for each of customers 6-20, so the order history has a second page.
INSERT INTO orders (customer_id, user_id, start_date, is_aproved, is_completed)
  SELECT customer_id, user_id, DATEADD(DAY, -2 * customer_id, CURRENT_DATE), 1, 1 FROM customers
  WHERE customer_id BETWEEN 6 AND 20 ORDER BY customer_id;
INSERT INTO order_items (order_id, product_id, qty, size, type_id, color_id, price, balanceqty)
  SELECT o.id, MOD(o.customer_id, 4) + 1, 100, '36 in', 2 * MOD(o.customer_id, 4) + 1, 2 * MOD(o.customer_id, 4) + 1,
    120.0, '100' FROM orders o WHERE o.id > 8 ORDER BY o.id;
