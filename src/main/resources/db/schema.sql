-- DraleTra schema for MariaDB, and the 'modelo' rows that UsuarioDaoJdbc.confirmUser copies
-- to each new account. Idempotent: load it as root with `mysql -uroot < schema.sql` (bin/db.sh).

CREATE DATABASE IF NOT EXISTS draletra CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'draletra'@'localhost' IDENTIFIED BY 'draletra';
GRANT ALL PRIVILEGES ON draletra.* TO 'draletra'@'localhost';
FLUSH PRIVILEGES;

USE draletra;

CREATE TABLE IF NOT EXISTS usuario (
    usuario     VARCHAR(100) NOT NULL PRIMARY KEY,
    password    VARCHAR(100),
    activo      TINYINT(1) NOT NULL DEFAULT 0,
    confirmado  TINYINT(1) NOT NULL DEFAULT 0,
    email       VARCHAR(255),
    uuid        VARCHAR(64)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS parametro (
    id           INT AUTO_INCREMENT PRIMARY KEY,
    propietario  VARCHAR(100) NOT NULL,
    predefinido  TINYINT(1) NOT NULL DEFAULT 0,
    modulo       VARCHAR(50),
    lista        VARCHAR(50),
    orden        INT DEFAULT 0,
    nombre       VARCHAR(255),
    KEY ix_parametro (propietario, modulo, lista)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS contacto (
    id            INT AUTO_INCREMENT PRIMARY KEY,
    propietario   VARCHAR(100) NOT NULL,
    predefinido   TINYINT(1) NOT NULL DEFAULT 0,
    modulo        VARCHAR(50),
    categoria     VARCHAR(100),
    etiqueta      VARCHAR(100) DEFAULT '',
    cod           VARCHAR(50),
    contacto_txt  VARCHAR(255),
    nombre        VARCHAR(255) DEFAULT (contacto_txt),
    doc_tipo      VARCHAR(20) DEFAULT 'CUIT',
    doc_nro       VARCHAR(20) DEFAULT '',
    cond_iva      VARCHAR(50) DEFAULT 'Responsable Inscripto',
    domicilio     VARCHAR(255),
    localidad     VARCHAR(255),
    telefono      VARCHAR(100),
    correo        VARCHAR(255),
    activo        TINYINT(1) NOT NULL DEFAULT 1,
    KEY ix_contacto (propietario, modulo)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS articulo (
    id               INT AUTO_INCREMENT PRIMARY KEY,
    propietario      VARCHAR(100) NOT NULL,
    predefinido      TINYINT(1) NOT NULL DEFAULT 0,
    modulo           VARCHAR(50),
    categoria        VARCHAR(100),
    etiqueta         VARCHAR(100) DEFAULT '',
    uso              VARCHAR(50),
    cod              VARCHAR(50),
    descripcion      VARCHAR(255),
    stock            DECIMAL(15,2) DEFAULT 0,
    unidad           VARCHAR(20),
    tasa_iva         DECIMAL(7,2) DEFAULT 21,
    precio_neto_cpa  DECIMAL(15,2) DEFAULT 0,
    precio_cpa       DECIMAL(15,2) DEFAULT 0,
    precio_neto      DECIMAL(15,2) DEFAULT 0,
    precio           DECIMAL(15,2) DEFAULT 0,
    bonificacion     DECIMAL(7,2) DEFAULT 0,
    notas            TEXT,
    activo           TINYINT(1) NOT NULL DEFAULT 1,
    KEY ix_articulo (propietario, modulo)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS comprobante (
    id               INT AUTO_INCREMENT PRIMARY KEY,
    propietario      VARCHAR(100) NOT NULL,
    modulo           VARCHAR(50),
    categoria        VARCHAR(100),
    etiqueta         VARCHAR(100) DEFAULT '',
    orden            SMALLINT DEFAULT 0,
    fecha            DATE,
    cod_com          VARCHAR(50),
    comprobante_txt  VARCHAR(100),
    nro_fmt          VARCHAR(50),
    contacto_id      INT,
    contacto_txt     VARCHAR(255),
    contacto_nomb    VARCHAR(255),
    domicilio        VARCHAR(255),
    localidad        VARCHAR(255),
    doc_tipo         VARCHAR(20),
    doc_nro          VARCHAR(20),
    cond_iva         VARCHAR(50),
    periodo          VARCHAR(50),
    condiciones      VARCHAR(100),
    resumen          VARCHAR(255),
    detalle          TEXT,
    signo            SMALLINT DEFAULT 1,
    importe          DECIMAL(15,2) DEFAULT 0,
    pago_forma       VARCHAR(50),
    pago_estado      VARCHAR(50),
    pago_vto         DATE,
    observaciones    TEXT,
    file_link        VARCHAR(512),
    KEY ix_comprobante (propietario, modulo, fecha)
) ENGINE=InnoDB;

-- one to one with comprobante, sharing its id
CREATE TABLE IF NOT EXISTS impuesto (
    id           INT NOT NULL PRIMARY KEY,
    propietario  VARCHAR(100),
    modulo       VARCHAR(50),
    excluir      TINYINT(1) NOT NULL DEFAULT 0,
    nograv       DECIMAL(15,2) DEFAULT 0,
    neto         DECIMAL(15,2) DEFAULT 0,
    neto1        DECIMAL(15,2) DEFAULT 0,
    neto2        DECIMAL(15,2) DEFAULT 0,
    neto3        DECIMAL(15,2) DEFAULT 0,
    neto4        DECIMAL(15,2) DEFAULT 0,
    iva          DECIMAL(15,2) DEFAULT 0,
    iva1         DECIMAL(15,2) DEFAULT 0,
    iva2         DECIMAL(15,2) DEFAULT 0,
    iva3         DECIMAL(15,2) DEFAULT 0,
    iva4         DECIMAL(15,2) DEFAULT 0,
    impu1        DECIMAL(15,2) DEFAULT 0,
    impu2        DECIMAL(15,2) DEFAULT 0,
    impu3        DECIMAL(15,2) DEFAULT 0,
    impu4        DECIMAL(15,2) DEFAULT 0,
    cae_nro      VARCHAR(20),
    cae_vto      VARCHAR(20),
    cae_codbar   VARCHAR(255),
    CONSTRAINT fk_impuesto_comprobante FOREIGN KEY (id) REFERENCES comprobante (id) ON DELETE CASCADE
) ENGINE=InnoDB;

-- line items, many to one to comprobante
CREATE TABLE IF NOT EXISTS renglon (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    comprobante_id  INT NOT NULL,
    propietario     VARCHAR(100),
    modulo          VARCHAR(50),
    art_id          INT,
    descripcion     VARCHAR(255),
    nograv          DECIMAL(15,2) DEFAULT 0,
    neto            DECIMAL(15,2) DEFAULT 0,
    iva             DECIMAL(15,2) DEFAULT 0,
    importe         DECIMAL(15,2) DEFAULT 0,
    CONSTRAINT fk_renglon_comprobante FOREIGN KEY (comprobante_id) REFERENCES comprobante (id) ON DELETE CASCADE
) ENGINE=InnoDB;

-- 'modelo' rows, reloaded on each run
DELETE FROM parametro WHERE propietario = 'modelo';
INSERT INTO parametro (propietario, predefinido, modulo, lista, orden, nombre) VALUES
    ('modelo', 1, 'Perfil', 'Condicion IVA', 1, 'Responsable Inscripto'),
    ('modelo', 1, 'Perfil', 'Condicion IVA', 2, 'Responsable Monotributo'),
    ('modelo', 1, 'Perfil', 'Condicion IVA', 3, 'Consumidor Final'),
    ('modelo', 1, 'Perfil', 'Condicion IVA', 4, 'Exento'),
    ('modelo', 1, 'Perfil', 'Condicion VTA', 1, 'Contado'),
    ('modelo', 1, 'Perfil', 'Condicion VTA', 2, 'Cta. Cte.'),
    ('modelo', 1, 'Perfil', 'Pago Forma', 1, 'Efectivo'),
    ('modelo', 1, 'Perfil', 'Pago Forma', 2, 'Bancaria'),
    ('modelo', 1, 'Perfil', 'Pago Forma', 3, 'en Cta. Cte.'),
    ('modelo', 1, 'Perfil', 'Pago Estado', 1, 'Pagado'),
    ('modelo', 1, 'Perfil', 'Pago Estado', 2, 'Pendiente'),
    ('modelo', 1, 'Perfil', 'Usos Art', 1, 'CompraVenta'),
    ('modelo', 1, 'Modulos', 'Comprobantes', 1, 'Compras'),
    ('modelo', 1, 'Modulos', 'Comprobantes', 2, 'Ventas'),
    ('modelo', 1, 'Modulos', 'Contactos', 1, 'Proveedores'),
    ('modelo', 1, 'Modulos', 'Contactos', 2, 'Clientes'),
    ('modelo', 1, 'Modulos', 'Articulos', 1, 'Articulos'),
    ('modelo', 1, 'Modulos', 'Articulos', 2, 'Conceptos');

DELETE FROM contacto WHERE propietario = 'modelo';
INSERT INTO contacto (propietario, predefinido, modulo, categoria, cod, contacto_txt, correo, telefono, domicilio, localidad) VALUES
    ('modelo', 1, 'Perfil',      'Empresa Comercial', 'Per0001',  'Mi Empresa',         'empresa@localhost', '', '', ''),
    ('modelo', 1, 'Proveedores', 'Proveedores',       'Pro0001',  'Proveedor Generico', '', '', '', ''),
    ('modelo', 1, 'Clientes',    'Clientes',          'Cli0001',  'Cliente Generico',   '', '', '', ''),
    ('modelo', 1, 'Empleados',   'Empleados',         'Emp0001',  'Empleado Generico',  '', '', '', ''),
    ('modelo', 1, 'Organismos',  'Organismos',        'Org0001',  'AFIP',               '', '', '', ''),
    ('modelo', 1, 'Cuentas',     'Cuentas',           'Efectivo', 'Caja',               '', '', '', '');

DELETE FROM articulo WHERE propietario = 'modelo';
INSERT INTO articulo (propietario, predefinido, modulo, categoria, etiqueta, uso, cod, descripcion, stock,
        unidad, tasa_iva, precio_neto_cpa, precio_cpa, precio_neto, precio, bonificacion, notas, activo) VALUES
    ('modelo', 1, 'Articulos', 'Articulos', '', 'CompraVenta', 'Art0001', 'Articulo Generico', 0,
        'u', 21, 100, 121, 200, 242, 0, '', 1),
    ('modelo', 1, 'Conceptos', 'Servicios', '', 'CompraVenta', 'Con0001', 'Servicio Generico', 0,
        'u', 21, 100, 121, 200, 242, 0, '', 1);
